// Stand-in for the Google IMA DAI SDK (not the real SDK).
// init() loads the stream and reports one pre-roll ad break of AD_SECONDS at its start.
package com.google.ads.interactivemedia.v3.api;

import android.os.Handler;
import android.os.Looper;
import com.google.ads.interactivemedia.v3.api.player.VideoStreamPlayer;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class StreamManager {
    private static final long AD_SECONDS = 5;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<AdEvent.AdEventListener> eventListeners = new ArrayList<>();
    private final String streamId = UUID.randomUUID().toString();
    private final VideoStreamPlayer player;
    private final String streamUrl;

    StreamManager(VideoStreamPlayer player, String url, Map<String, String> adTagParameters) {
        this.player = player;
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : adTagParameters.entrySet()) {
            query.append(query.length() == 0 ? "?" : "&")
                    .append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(entry.getValue(), StandardCharsets.UTF_8));
        }
        this.streamUrl = url + query;
    }

    public String getStreamId() {
        return streamId;
    }

    public void addAdEventListener(AdEvent.AdEventListener listener) {
        eventListeners.add(listener);
    }

    /**
     * The body is empty, so listeners added here hear of no errors, unlike the IMA SDK, which
     * reports stream errors to them.
     */
    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) { }

    public void init() {
        player.loadUrl(streamUrl, new ArrayList<>());
        report(AdEvent.AdEventType.CUEPOINTS_CHANGED);
        report(AdEvent.AdEventType.AD_BREAK_STARTED);
        player.onAdBreakStarted();
        report(AdEvent.AdEventType.STARTED);
        main.postDelayed(() -> {
            report(AdEvent.AdEventType.AD_BREAK_ENDED);
            player.onAdBreakEnded();
        }, AD_SECONDS * 1000);
    }

    public void destroy() {
        main.removeCallbacksAndMessages(null);
    }

    private void report(AdEvent.AdEventType type) {
        for (AdEvent.AdEventListener listener : eventListeners) listener.onAdEvent(() -> type);
    }
}
