/*
 * Maps schedule JSON keys to properties, and description and channel default to empty when absent.
 */
package com.fenbevex.corenewsandroidtv.model.schedule

import com.fenbevex.corenewsandroidtv.model.live.LivestreamExtraModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScheduleModel(
    @Json(name = "title") val title: String,
    @Json(name = "epoch_start") val startTime: Long,
    @Json(name = "thumbnail") val thumbnail: String,
    @Json(name = "description") val description: String = "",
    @Json(name = "channel") val channel: String = "",
    @Json(name = "extras") val extra: LivestreamExtraModel
) {
    /**
     * A body property, so equals, hashCode and toString ignore it.
     */
    val streamUrl = extra.streamUrl
}
