/*
 * Holds continue-watching settings decoded from JSON by Moshi. Every field has a default, so a
 * missing key falls back to false, empty or zero, and EMPTY equals an all-default instance.
 */
package com.fenbevex.corenewsandroidtv.data.continuewatching

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContinueWatchingResponse(
    @Json(name = "enabled") val isEnabled: Boolean = false,
    @Json(name = "title") val title: String = "",
    @Json(name = "limit") val limit: Int = 0,
    @Json(name = "position") val position: Int = 0,
    @Json(name = "ad_threshold_seconds") val adThresholdSeconds: Long = 0,
    @Json(name = "cache_threshold_seconds") val cacheThresholdSeconds: Long = 0
) {
    companion object {
        val EMPTY = ContinueWatchingResponse(false, "", 0, 0, 0, 0)
    }
}
