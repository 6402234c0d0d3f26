// Stand-in for the Google IMA DAI SDK (not the real SDK).
package com.google.ads.interactivemedia.v3.api;

import android.view.ViewGroup;
import com.google.ads.interactivemedia.v3.api.player.VideoStreamPlayer;

/**
 * A plain field holder here; IMA's StreamDisplayContainer is an interface from ImaSdkFactory.
 */
public final class StreamDisplayContainer {
    private VideoStreamPlayer videoStreamPlayer;
    private ViewGroup adContainer;

    public VideoStreamPlayer getVideoStreamPlayer() {
        return videoStreamPlayer;
    }

    public void setVideoStreamPlayer(VideoStreamPlayer videoStreamPlayer) {
        this.videoStreamPlayer = videoStreamPlayer;
    }

    public ViewGroup getAdContainer() {
        return adContainer;
    }

    public void setAdContainer(ViewGroup adContainer) {
        this.adContainer = adContainer;
    }
}
