/*
 * Moshi-mapped holder for the livestream JSON object's params list of strings.
 */
package com.fenbevex.corenewsandroidtv.model.live

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LivestreamParamsModel(
    @Json(name = "params")
    val params: List<String>
)
