/*
 * Top-level EPG response: the feed model read from the "tv" key, or an empty feed when that key is
 * absent.
 */
package com.fenbevex.corenewsandroidtv.model.epg

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EpgFeedResponse(
    @Json(name = "tv")
    val epgFeedResponse: EpgFeedModel = EpgFeedModel())
{
    companion object {
      val EMPTY = EpgFeedResponse()
    }
}
