/*
 * JSON model whose only field is required and read from the stream_url key.
 */
package com.fenbevex.corenewsandroidtv.model.live

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class LivestreamExtraModel(
    @Json(name = "stream_url")
    val streamUrl: String
)
