package com.fenbevex.corenewsandroidtv.model.settings.text

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * This class is used to parse nodes coming back from the client configs settings section for a text
 * object
 */
@JsonClass(generateAdapter = true)
data class SettingsItemTextModel(
    @Json(name = "main") var holder: List<SettingsItemTextDetailModel> = listOf(
        SettingsItemTextDetailModel("")
    )
)
