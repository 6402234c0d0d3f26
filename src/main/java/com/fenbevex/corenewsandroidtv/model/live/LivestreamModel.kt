/*
 * JSON model whose three required strings come from the keys thumbnail, stream-url (hyphenated)
 * and title.
 */
package com.fenbevex.corenewsandroidtv.model.live

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LivestreamModel(
    @Json(name = "thumbnail")
    val thumbnail: String,
    @Json(name = "stream-url")
    val url: String,
    @Json(name = "title")
    val title: String
)
