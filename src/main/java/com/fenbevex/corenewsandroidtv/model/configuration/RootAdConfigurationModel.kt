/*
 * Holds the per-platform ad configuration read from JSON and picks one entry by platform string.
 */
package com.fenbevex.corenewsandroidtv.model.configuration

import com.fenbevex.corenewsandroidtv.model.platforms.PlatformsModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

const val ANDROID_TV: String = "androidtv"
const val FIRE_TV: String = "firetv"

@JsonClass(generateAdapter = true)
data class RootAdConfigurationModel(
        @Json(name = "platforms")
        val platforms: PlatformsModel
) {
  /**
   * Only an exact "androidtv" match gets androidTvModel; any other string, FIRE_TV or unknown,
   * gets amazonModel.
   */
  fun getAdConfigurationForPlatform(platform: String): AdConfigurationModel =
    if (platform == ANDROID_TV) platforms.androidTvModel else platforms.amazonModel
}
