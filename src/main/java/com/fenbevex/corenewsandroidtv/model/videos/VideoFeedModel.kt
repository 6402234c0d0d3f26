/*
 * Moshi model of a feed response with regular items and live videos; a key missing from the JSON
 * leaves its list empty.
 */
package com.fenbevex.corenewsandroidtv.model.videos

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Collections

@JsonClass(generateAdapter = true)
data class VideoFeedModel(
    @Json(name = "items")
    val items:List<VideoItem> = ArrayList(),
    @Json(name = "live_videos")
    val liveVideos:List<VideoItem> = ArrayList()
){
    companion object{
        val EMPTY = VideoFeedModel(Collections.emptyList())
    }
}
