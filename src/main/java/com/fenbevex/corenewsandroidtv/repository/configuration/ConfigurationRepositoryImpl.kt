/*
 * Serves the Configuration from memory first, then from DataCache, and refreshes it from a remote
 * file chosen by the bundled configuration's call letters. A refresh replaces the cached copy.
 * Loads and refreshes set the in-memory field only on success, and errors are logged and still
 * reach subscribers.
 */
package com.fenbevex.corenewsandroidtv.repository.configuration

import android.util.Log
import com.fenbevex.corenewsandroidtv.data.cache.DataCache
import com.fenbevex.corenewsandroidtv.model.configuration.Configuration
import com.fenbevex.corenewsandroidtv.model.settings.text.SettingsItemText
import com.fenbevex.corenewsandroidtv.service.configuration.RemoteConfigurationService
import io.reactivex.Single
import java.util.Locale

class ConfigurationRepositoryImpl(private val dataCache: DataCache, private val localConfig: LocalConfig, private val configurationService: RemoteConfigurationService): ConfigurationRepository{

    private var configuration: Configuration? = null
    override fun updateConfiguration(): Single<Configuration> {

            var config = localConfig.localConfiguration
            // Locale.ROOT keeps the uppercasing independent of the device language, so call
            // letters wxyz always give the path segment WXYZ.
            var prefix = config.callLetters.toUpperCase(Locale.ROOT)
            // The remote configuration is looked up per station by its call letters; the
            // station.origin system property points it at another server (the stand-in).
            var url = System.getProperty("station.origin", "https://assets.configs.example") + "/core-ott-apps/configs/androidtv/2.0/$prefix/default-configuration.json"
        System.out.println(url)
        System.out.println("hi")

            return configurationService.getRemoteConfigModel(url)
                .flatMap {
                        // This runs only after the remote fetch succeeds, so a failed refresh
                        // leaves the previously saved configuration in place. The saved result is
                        // what the mapping below receives.
                        dataCache.deleteSavedConfiguration()
                        dataCache.saveConfiguration(it)
                }
                .map {
                    Configuration.from(it)
                }
                .doOnSuccess { configuration = it }
                .doOnError { Log.e("Test", it.localizedMessage ?: it.toString()) }

    }


    override fun loadMostUpdatedConfiguration(): Single<Configuration> {
        val current = configuration
        return if (current != null) {
            Single.just(current)
        } else {
            val getResult = dataCache.getConfiguration()
            getResult.map {
                System.out.println("ConfigModel :" + it.toString())

                Configuration.from(it)
            }.doOnSuccess { configuration = it }.doOnError{System.out.println("ConfigRepoImpl error: " + it.cause)}
        }
    }

    /**
     * Blocks the calling thread until the load finishes, and a load error is rethrown here instead
     * of being delivered asynchronously.
     */
    override fun getMostUpdatedConfiguration(): Configuration {
        return loadMostUpdatedConfiguration()
            .blockingGet()
    }

    /**
     * Fetches and maps synchronously without using either cache tier, and a failure is logged and
     * then rethrown from blockingGet.
     */
    override fun getSettingsItemTextFromUrl(url: String) : SettingsItemText {
        return configurationService.getSettingsItemTextModel(url)
            .map {
                SettingsItemText.from(it)
            }
            .doOnSuccess {
            }
            .doOnError{
                Log.e("Test", it.toString())
            }
            .blockingGet()
    }
}
