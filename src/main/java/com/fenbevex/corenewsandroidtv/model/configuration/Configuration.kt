/*
 * Holds the app's configuration as one immutable value and builds it from a ConfigurationModel.
 * The companion's from copies each field in constructor order and keeps epgUrl nullable. It
 * replaces a null searchUrl2 with an empty string, rebuilds the default stream as a Livestream and
 * converts the settings list.
 */
package com.fenbevex.corenewsandroidtv.model.configuration

import com.fenbevex.corenewsandroidtv.model.live.Livestream
import com.fenbevex.corenewsandroidtv.model.settings.SettingsItem
import com.fenbevex.corenewsandroidtv.model.settings.SettingsModel

/**
 * Parameters are positional, and from passes arguments in this exact order, so reordering
 * neighbouring parameters of the same type would silently swap their values.
 */
data class Configuration (
        val appId: String,
        val adUnitId: String,
        val adFrequency: Int,
        val baseUrl: String,
        val adConfigUrl: String,
        val callLetters: String,
        val rollupAnalyticsId: String,
        val googleAnalyticsId: String,
        val adsEnabled: Boolean,
        val shelvesUrl: String,
        val epgUrl: String?,
        val defaultImageUrl: String,
        val searchUrl: String,
        val searchUrl2: String,
        val defaultLiveStream: Livestream,
        val snipeTimeout: Double,
        val fullscreenTimeout: Double,
        val automaticFullscreen: Boolean,
        val settings: List<SettingsItem>
)
{
    companion object
    {
        fun from(model: ConfigurationModel):Configuration
        {
            // Note that model.defaultImage fills defaultImageUrl.
            return Configuration(
                    model.appId,
                    model.adUnitId,
                    model.adFrequency,
                    model.baseUrl,
                    model.adConfigUrl,
                    model.callLetters,
                    model.rollupAnalyticsId,
                    model.googleAnalyticsId,
                    model.adsEnabled,
                    model.shelvesUrl,
                    model.epgUrl,
                    model.defaultImage,
                    model.searchUrl,
                    model.searchUrl2?: "",
                    Livestream(model.defaultLiveStream.title, model.defaultLiveStream.thumbnail, model.defaultLiveStream.url),
                    model.snipeTimeout,
                    model.fullscreenTimeout,
                    model.automaticFullscreen,
                    getSettingsList(model.settings)
            )
        }
        // Keeps the input order, making one SettingsItem per entry from its title and details; an
        // empty list gives an empty list.
        private fun getSettingsList(list: List<SettingsModel>): List<SettingsItem> =
                list.map { SettingsItem(it.title, it.details) }.toList()
    }
}
