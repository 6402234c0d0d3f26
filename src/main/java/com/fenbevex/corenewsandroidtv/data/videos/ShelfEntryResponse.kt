/*
 * Holds one shelf entry decoded by Moshi; url_v2 may be null, and is_outbound and ads_enabled fall
 * back to false and true when absent.
 */
package com.fenbevex.corenewsandroidtv.data.videos

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShelfEntryResponse(
        @Json(name = "title") val title: String,
        @Json(name = "slug") val slug: String,
        @Json(name = "url") val url: String,
        @Json(name = "url_v2") val url2: String?,
        @Json(name = "is_outbound") val outbound: Boolean = false,
        @Json(name = "ads_enabled") val adEnabled: Boolean = true)
