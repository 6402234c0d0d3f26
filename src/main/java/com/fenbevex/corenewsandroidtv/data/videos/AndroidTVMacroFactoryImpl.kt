/*
 * Builds the ad macro map for Android TV, filling the device and tracking values from Google Play
 * services' advertising ID client. Bundle ID and call letters are read once at construction. The
 * same keys are produced on each call, with only the session time and video fields varying.
 */
package com.fenbevex.corenewsandroidtv.data.videos

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.fenbevex.corenewsandroidtv.model.configuration.Configuration
import com.fenbevex.corenewsandroidtv.model.videos.VideoItem
import com.fenbevex.corenewsandroidtv.repository.configuration.LocalConfig

class AndroidTVMacroFactoryImpl(private val context: Context, private val localConfig: LocalConfig):
  MacroFactory {
  /**
   * Configuration is captured when the factory is built, so later changes to LocalConfig are not
   * seen.
   */
  private val configuration: Configuration = localConfig.localConfiguration
  private val bundleId = context.packageName
  private val callLetters = configuration.callLetters
  /**
   * Fallback returned when the advertising ID lookup fails, with limit-ad-tracking off.
   */
  private val emptyAdvertisingInfo = AdvertisingIdClient.Info("", false)

  override fun createMacros(videoItem: VideoItem, sessionTime: String): Map<String, String> {
    val macros = mutableMapOf<String, String>()
      .apply {
        put("{APP_NAME}", "")
        put("{BUNDLE_ID}", bundleId)
        put("{CALL_LETTERS}", callLetters)

        getAdvertisingInfoPair().run {
          val (limitAdTracking, advertisingId) = this

          // Encodes the flag as a digit: true gives "1", false gives "0".
          put("{LIMIT_AD_TRACKING}", if (limitAdTracking) "1" else "0")
          put("{RESETTABLE_DEVICE_ID}", advertisingId!!)
        }

        put("{SESSION_TIME}", sessionTime)
        put("{VIDEO_ID}", videoItem.id.toString())
        put("{VIDEO_TITLE}", videoItem.title)
        put("{PLAYLIST}", "test")
        // Unlike the other keys, this one has no braces, so it matches the bare text replace_slug.
        put("replace_slug",videoItem.metaData.channelSlug)
      }

    return macros
  }

  /**
   * Any exception from the Play services lookup is caught and replaced by the fallback info, so
   * macro creation still returns a map. The lookup is a blocking call that Play services rejects
   * on the main thread.
   */
  private fun getAdvertisingInfoPair(): Pair<Boolean, String?> {
    val adInfo = try {
      AdvertisingIdClient.getAdvertisingIdInfo(context)
    } catch (e: Exception) {
      emptyAdvertisingInfo
    }

    return Pair(adInfo.isLimitAdTrackingEnabled, adInfo.id)
  }
}
