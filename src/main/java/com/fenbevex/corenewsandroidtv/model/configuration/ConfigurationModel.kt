/*
 * Holds the app's configuration as decoded from JSON by Moshi, mapping each key named in a Json
 * annotation onto a typed property, with the livestream object and the settings array decoded as
 * nested models.
 */
package com.fenbevex.corenewsandroidtv.model.configuration

import com.fenbevex.corenewsandroidtv.model.live.LivestreamModel
import com.fenbevex.corenewsandroidtv.model.settings.SettingsModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi's generated adapter fails when a key without a default, such as app-id or livestream, is
 * missing, while keys with defaults fall back, so an absent settings key gives an empty list. Only
 * searchUrl-v2 accepts a JSON null. The var fields can be reassigned after parsing.
 */
@JsonClass(generateAdapter = true)
data class ConfigurationModel(
    @Json(name = "app-id") val appId: String,
    @Json(name = "ad-unit-id") val adUnitId: String,
    @Json(name = "ad-frequency") val adFrequency: Int,
    @Json(name = "ad-config-url")  val adConfigUrl: String,
    @Json(name = "base-url")  val baseUrl: String,
    @Json(name = "call-letters") val callLetters: String,
    @Json(name = "rollup-google-analytics-id") val rollupAnalyticsId: String,
    @Json(name = "google-analytics-id") val googleAnalyticsId: String,
    @Json(name = "ads-enabled") val adsEnabled: Boolean,
    @Json(name = "shelves-url") val shelvesUrl: String,
    @Json(name = "default_image") val defaultImage: String = "",
    @Json(name = "schedule-url") val epgUrl: String = "",
    @Json(name = "search-url") val searchUrl: String = "",
    @Json(name = "searchUrl-v2") val searchUrl2: String? = "",
    @Json(name = "livestream") val defaultLiveStream: LivestreamModel,
    @Json(name = "snipe-timeout") var snipeTimeout: Double = 10.0,
    @Json(name = "fullscreen-timeout") var fullscreenTimeout: Double = 10.0,
    @Json(name = "automatic-fullscreen") var automaticFullscreen: Boolean = false,
    @Json(name = "settings") var settings: List<SettingsModel> = listOf()
)
