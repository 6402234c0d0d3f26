/*
 * Declares configuration access: an async load, its blocking counterpart, an async refresh, and a
 * blocking fetch that turns a URL into settings text.
 */
package com.fenbevex.corenewsandroidtv.repository.configuration

import com.fenbevex.corenewsandroidtv.model.configuration.Configuration
import com.fenbevex.corenewsandroidtv.model.settings.text.SettingsItemText
import io.reactivex.Single

interface ConfigurationRepository {
    fun loadMostUpdatedConfiguration(): Single<Configuration>
    fun getMostUpdatedConfiguration(): Configuration
    fun updateConfiguration(): Single<Configuration>

    fun getSettingsItemTextFromUrl(url: String): SettingsItemText
}
