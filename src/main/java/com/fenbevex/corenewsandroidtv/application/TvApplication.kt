/*
 * Starts Koin dependency injection when the app process is created, then loads the app
 * configuration and blocks until fresh app and ad configurations are fetched. The injected
 * repositories are resolved lazily, so they depend on onCreate running startKoin and injectFeature
 * before anything touches them. The public accessors hand the stored configuration to callers.
 */
package com.fenbevex.corenewsandroidtv.application

import android.app.Application
import android.content.Context
import android.util.Log
import com.fenbevex.corenewsandroidtv.data.preferences.TVAppPreferences
import com.fenbevex.corenewsandroidtv.koin.injectFeature
import com.fenbevex.corenewsandroidtv.model.configuration.Configuration
import com.fenbevex.corenewsandroidtv.model.settings.text.SettingsItemText
import com.fenbevex.corenewsandroidtv.repository.ads.AdConfigurationRepository
import com.fenbevex.corenewsandroidtv.repository.configuration.TvAppConfiguration
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class TvApplication : Application() {

    /**
     * Resolved by Koin on first access, so these fields fail if read before startKoin and
     * injectFeature have run in onCreate.
     */
    private val tvAppPreferences: TVAppPreferences by inject()
    private val tvAppConfiguration: TvAppConfiguration by inject()
    private val adConfiguration: AdConfigurationRepository by inject()

    companion object {
        // Holds the application instance and is set at the very start of onCreate.
        private var appContext: Context? = null
    }

    override fun onCreate() {
        appContext = this
        super.onCreate()

        startKoin {
            androidContext(this@TvApplication)
        }

        injectFeature()
        // init runs before update so that getSync has a configuration to return if the fetch below
        // fails.
        tvAppConfiguration.init()

        // Blocks startup until the app and ad configurations are fetched. If the app configuration
        // can't be fetched, the one that init() loaded (cached, or else bundled) stays in use; a
        // failed ad configuration fetch gives an empty one.
        val tvappConfiguration = tvAppConfiguration.update()
            .onErrorReturn { tvAppConfiguration.getSync() }
            .blockingGet()
        val adConfig = adConfiguration.getLatestAdConfiguration().blockingGet()


        Log.d("Test", tvappConfiguration.fullscreenTimeout.toString())
        Log.d("Test", tvappConfiguration.adConfigUrl)
        Log.d("Test", adConfig.toString())

        Log.d("Test", adConfiguration.latestAdConfiguration().toString())


    }

    /**
     * Delegates to the configuration repository, so it is usable only after onCreate has started
     * Koin.
     */
    fun getAppConfiguration(): Configuration {
        return tvAppConfiguration.getSync()
    }

    fun getSettingsItemText(url: String): SettingsItemText {
        return tvAppConfiguration.getSettingsItemText(url)
    }
}
