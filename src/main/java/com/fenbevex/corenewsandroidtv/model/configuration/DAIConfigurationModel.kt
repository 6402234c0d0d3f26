/*
 * Holds the DAI content source ID and API key, read by Moshi from snake_case JSON keys.
 */
package com.fenbevex.corenewsandroidtv.model.configuration

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DAIConfigurationModel(
  @Json(name = "content_source_id") val contentSourceId: String,
  @Json(name = "api_key") val apiKey: String
)
