// Stand-in for the Google IMA DAI SDK (not the real SDK).
package com.google.ads.interactivemedia.v3.api;

import java.util.Collections;
import java.util.Map;

public final class StreamRequest {
    final String contentSourceId;
    final String videoId;
    private Map<String, String> adTagParameters = Collections.emptyMap();

    /**
     * Constructed in-package here; IMA's StreamRequest is an interface made by ImaSdkFactory.
     */
    StreamRequest(String contentSourceId, String videoId) {
        this.contentSourceId = contentSourceId;
        this.videoId = videoId;
    }

    public Map<String, String> getAdTagParameters() {
        return adTagParameters;
    }

    public void setAdTagParameters(Map<String, String> adTagParameters) {
        this.adTagParameters = adTagParameters;
    }
}
