/*
 * Declares the app-facing configuration facade: async and blocking reads, an async refresh, an
 * init that returns a TvAppConfiguration, and settings-text lookup by URL.
 */
package com.fenbevex.corenewsandroidtv.repository.configuration

import com.fenbevex.corenewsandroidtv.model.configuration.Configuration
import com.fenbevex.corenewsandroidtv.model.settings.text.SettingsItemText
import io.reactivex.Single

interface TvAppConfiguration {
    fun get(): Single<Configuration>
    fun getSync(): Configuration
    fun init(): TvAppConfiguration
    fun update(): Single<Configuration>

    fun getSettingsItemText(url: String): SettingsItemText
}
