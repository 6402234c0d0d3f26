// Stand-in for the Google IMA DAI SDK (not the real SDK).
// requestStream asks the station stand-in (system property station.origin) whether it serves
// /dai/<contentSourceId>/<videoId>/index.m3u8 and answers on the main looper.
package com.google.ads.interactivemedia.v3.api;

import android.os.Handler;
import android.os.Looper;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public final class AdsLoader {
    public interface AdsLoadedListener {
        void onAdsManagerLoaded(AdsManagerLoadedEvent event);
    }

    private final StreamDisplayContainer container;
    private final List<AdsLoadedListener> loadedListeners = new ArrayList<>();
    private final List<AdErrorEvent.AdErrorListener> errorListeners = new ArrayList<>();

    AdsLoader(StreamDisplayContainer container) {
        this.container = container;
    }

    public void addAdsLoadedListener(AdsLoadedListener listener) {
        loadedListeners.add(listener);
    }

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        errorListeners.add(listener);
    }

    public void removeAdsLoadedListener(AdsLoadedListener listener) {
        loadedListeners.remove(listener);
    }

    public void removeAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        errorListeners.remove(listener);
    }

    public void requestStream(StreamRequest request) {
        String url = System.getProperty("station.origin", "http://localhost:8765")
                + "/dai/" + request.contentSourceId + "/" + request.videoId + "/index.m3u8";
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            int code;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                code = connection.getResponseCode();
                connection.disconnect();
            } catch (IOException e) {
                code = -1;
            }
            int status = code;
            main.post(() -> {
                if (status == 200) {
                    StreamManager manager = new StreamManager(container.getVideoStreamPlayer(), url, request.getAdTagParameters());
                    for (AdsLoadedListener listener : loadedListeners) listener.onAdsManagerLoaded(() -> manager);
                } else {
                    // The error carries only this message, while the IMA SDK's AdError also gives
                    // an error type and code.
                    AdError error = new AdError("No DAI stream at " + url + " (status " + status + ")");
                    for (AdErrorEvent.AdErrorListener listener : errorListeners) listener.onAdError(() -> error);
                }
            });
        }).start();
    }
}
