/*
 * Moshi JSON shape for a session length, with required non-null Int keys "max" and "value".
 */
package com.fenbevex.corenewsandroidtv.model.session

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SessionLengthModel(
    @Json(name = "max")
    val max: Int,
    @Json(name = "value")
    val value: Int
)
