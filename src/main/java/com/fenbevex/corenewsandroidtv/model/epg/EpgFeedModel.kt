/*
 * Holds the EPG item models parsed from a feed; EMPTY is a shared instance with no items.
 */
package com.fenbevex.corenewsandroidtv.model.epg

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EpgFeedModel (
    @Json(name = "")
    val epgItems: List<EpgItemModel> = arrayListOf())
{
    companion object {
        val EMPTY = EpgFeedModel(listOf())
    }
}
