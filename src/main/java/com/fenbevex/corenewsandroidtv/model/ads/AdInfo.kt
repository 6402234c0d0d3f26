package com.fenbevex.corenewsandroidtv.model.ads

/**
 * Data class for storing DAI information for a media item
 */
data class AdInfo(
    val adEnabled: Boolean = true,
    val videoId: String = "",
    val contentSourceId: String = "",
    val apiKey: String = "",
    val adTagParameters: Map<String, String> = emptyMap(),
    val liveParams: List<String> = emptyList(),
) {
    companion object {
        /**
         * Only adEnabled is false; every other field keeps its empty default.
         */
        val NO_ADS = AdInfo(adEnabled = false)
    }
}
