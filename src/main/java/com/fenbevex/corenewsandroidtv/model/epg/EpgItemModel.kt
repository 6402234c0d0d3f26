/*
 * Parses one EPG entry from JSON, mapping start, start_date and thumbnail_url onto time, date and
 * icon; each field is nullable and falls back to its default when absent.
 */
package com.fenbevex.corenewsandroidtv.model.epg

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EpgItemModel(
    @Json(name = "title")
    val title: String? = "",
    @Json(name = "start")
    val time: String? = "",
    @Json(name = "start_date")
    val date: String? = "",
    @Json(name = "thumbnail_url")
    val icon: String? = "")
{
    companion object {
        val EMPTY = EpgItemModel()
    }
}
