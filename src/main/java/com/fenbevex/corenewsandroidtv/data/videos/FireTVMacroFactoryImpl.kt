/*
 * Builds the same ad macro keys as the Android TV factory, but reads ad tracking values from the
 * device's Settings.Secure entries. Bundle ID and call letters are taken once at construction.
 * Each call returns a new map.
 */
package com.fenbevex.corenewsandroidtv.data.videos

import android.content.ContentResolver
import android.content.Context
import android.provider.Settings
import com.fenbevex.corenewsandroidtv.model.configuration.Configuration
import com.fenbevex.corenewsandroidtv.model.videos.VideoItem
import com.fenbevex.corenewsandroidtv.repository.configuration.LocalConfig

class FireTVMacroFactoryImpl(private val context: Context, private val localConfig: LocalConfig) : MacroFactory {

  private val configuration: Configuration = localConfig.localConfiguration
  private val bundleId = context.packageName
  private val callLetters = configuration.callLetters

  override fun createMacros(videoItem: VideoItem, sessionTime: String): Map<String, String> {
    val macros = mutableMapOf<String, String>()
      .apply {
        put("{APP_NAME}", "")
        put("{BUNDLE_ID}", bundleId)
        put("{CALL_LETTERS}", callLetters)

        getAdvertisingInfoPair().run {
          val (limitAdTracking, advertisingId) = this

          put("{LIMIT_AD_TRACKING}", if (limitAdTracking) "1" else "0")
          put("{RESETTABLE_DEVICE_ID}", advertisingId)
        }

        put("{SESSION_TIME}", sessionTime)
        put("{VIDEO_ID}", videoItem.id.toString())
        put("{VIDEO_TITLE}", videoItem.title)
        put("{PLAYLIST}", "test")
        put("replace_slug",videoItem.metaData.channelSlug)
      }

    return macros
  }

  /**
   * Starts from tracking limited and an empty ID. getInt without a default throws
   * SettingNotFoundException when the key is absent, and that skips the ID read, so the result
   * stays limited with an empty ID.
   */
  private fun getAdvertisingInfoPair(): Pair<Boolean, String> {
    var advertisingId = ""
    var limitAdTracking = true

    try {
      val contentResolver: ContentResolver = context.contentResolver
      // Any nonzero setting counts as limited, so a stored 1 becomes true and later the macro "1".
      limitAdTracking = Settings.Secure.getInt(contentResolver, "limit_ad_tracking") != 0
      // A missing string setting returns null, which is mapped to an empty ID.
      advertisingId = Settings.Secure.getString(contentResolver, "advertising_id") ?: ""
    } catch (exception: Settings.SettingNotFoundException) {
      advertisingId = ""
    }

    return Pair(limitAdTracking, advertisingId)
  }
}
