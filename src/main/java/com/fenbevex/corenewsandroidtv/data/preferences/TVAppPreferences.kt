/*
 * Persists a closed-captions flag in SharedPreferences, defaulting to false when unset, and lazily
 * builds a version string from the installed package's info.
 */
package com.fenbevex.corenewsandroidtv.data.preferences

import android.content.Context
import android.content.SharedPreferences
import com.fenbevex.corenewsandroidtv.repository.configuration.LocalConfig

class TVAppPreferences(
  private val context: Context,
  private val sharedPreferences: SharedPreferences,
  private val localConfig: LocalConfig
) {

  /**
   * Computed on first access as versionName.versionCode, so name 2.1 with code 40 gives "2.1.40".
   */
  private val currentVersion by lazy {
    val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)

    "${pInfo.versionName}.${pInfo.versionCode}"
  }


  var closedCaptionsEnabled: Boolean
    get() = sharedPreferences.getBoolean("closed_captions_enabled", false)
    set(value) {
      // apply() commits to memory at once and writes to disk in the background.
      sharedPreferences.edit().putBoolean("closed_captions_enabled", value).apply()
    }
}
