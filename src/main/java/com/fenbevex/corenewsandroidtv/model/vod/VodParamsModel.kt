/*
 * Moshi-serialisable model holding one JSON object of string-to-string params.
 */
package com.fenbevex.corenewsandroidtv.model.vod

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VodParamsModel(
    @Json(name = "params") val params: Map<String, String>
)
