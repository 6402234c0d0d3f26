/*
 * Holds the session lengths read from JSON, in array order; nothing here sorts them or checks the
 * high-to-low order.
 */
package com.fenbevex.corenewsandroidtv.model.configuration

import com.fenbevex.corenewsandroidtv.model.session.SessionLengthModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SessionConfigurationModel(
        @Json(name = "lengths_minutes_ordered_high_low")
        val sessionLengths: List<SessionLengthModel>
)
