// Stand-in for the Google IMA DAI SDK (not the real SDK).
package com.google.ads.interactivemedia.v3.api.player;

public final class VideoProgressUpdate {
    public final long currentTimeMs;
    public final long durationMs;

    public VideoProgressUpdate(long currentTimeMs, long durationMs) {
        this.currentTimeMs = currentTimeMs;
        this.durationMs = durationMs;
    }
}
