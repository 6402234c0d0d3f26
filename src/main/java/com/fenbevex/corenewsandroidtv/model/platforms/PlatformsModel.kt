/*
 * Moshi-mapped pair of ad configurations, one read from the amazon key and one from the androidtv
 * key.
 */
package com.fenbevex.corenewsandroidtv.model.platforms

import com.fenbevex.corenewsandroidtv.model.configuration.AdConfigurationModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlatformsModel(
    @Json(name = "amazon")
    val amazonModel: AdConfigurationModel,
    @Json(name = "androidtv")
    val androidTvModel: AdConfigurationModel
)
