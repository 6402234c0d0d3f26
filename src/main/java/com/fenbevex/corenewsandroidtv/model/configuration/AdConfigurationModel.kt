/*
 * Holds the ad configuration as parsed from JSON by Moshi, mapping snake_case keys onto nested
 * models, which AdConfiguration.from then converts into the app's AdConfiguration.
 */
package com.fenbevex.corenewsandroidtv.model.configuration

import com.fenbevex.corenewsandroidtv.model.live.LivestreamParamsModel
import com.fenbevex.corenewsandroidtv.model.vod.VodParamsModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi's generated adapter treats each property here as required, since none is nullable or has a
 * default, so JSON missing any of these keys fails to parse.
 */
@JsonClass(generateAdapter = true)
data class AdConfigurationModel(
    @Json(name="ad_cadence")
    val adCadence: Int,

    @Json(name="livestream")
    val livestreamParams: LivestreamParamsModel,

    @Json(name="vod")
    val vodParams: VodParamsModel,

    @Json(name="dai")
    val daiConfigurationModel: DAIConfigurationModel,

    @Json(name="session")
    val sessionConfigurationModel: SessionConfigurationModel,
)
