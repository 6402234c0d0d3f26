// Stand-in for the Google IMA DAI SDK (not the real SDK).
package com.google.ads.interactivemedia.v3.api;

public interface AdEvent {
    AdEventType getType();

    enum AdEventType {
        STARTED, LOADED, AD_PROGRESS, AD_BREAK_ENDED, AD_BREAK_READY, AD_BREAK_STARTED, AD_BUFFERING,
        AD_PERIOD_STARTED, AD_PERIOD_ENDED, ALL_ADS_COMPLETED, CUEPOINTS_CHANGED
    }

    interface AdEventListener {
        void onAdEvent(AdEvent event);
    }
}
