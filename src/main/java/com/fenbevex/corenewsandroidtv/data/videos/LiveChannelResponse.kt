/*
 * Moshi model of one live channel, with its name, position and stream URL.
 */
package com.fenbevex.corenewsandroidtv.data.videos

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class LiveChannelResponse(
  @Json(name = "name")
  val name: String,
  @Json(name = "position")
  val position: Int,
  @Json(name = "url")
  val url: String
)
