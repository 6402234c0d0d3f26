package com.fenbevex.corenewsandroidtv.model.settings

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Both title and details are required and non-null when parsed by the generated adapter.
 */
@JsonClass(generateAdapter = true)
data class SettingsModel(
    @Json(name = "title")
    val title: String,
    @Json(name = "details")
    val details: String
)
