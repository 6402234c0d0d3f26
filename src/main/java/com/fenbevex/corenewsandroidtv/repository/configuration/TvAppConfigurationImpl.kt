/*
 * A thin facade that passes each call straight to ConfigurationRepository. Only init adds
 * behaviour: it blocks on a first load so that later get and getSync calls can be served from
 * memory.
 */
package com.fenbevex.corenewsandroidtv.repository.configuration

import com.fenbevex.corenewsandroidtv.model.configuration.Configuration
import com.fenbevex.corenewsandroidtv.model.settings.text.SettingsItemText
import io.paperdb.PaperDbException
import io.reactivex.Single

class TvAppConfigurationImpl(private val configurationRepository: ConfigurationRepository): TvAppConfiguration
{
    override fun init(): TvAppConfiguration {
        try{
            // Blocks until the first load finishes; the loaded value itself is discarded.
            configurationRepository.loadMostUpdatedConfiguration().blockingGet()

        }
        catch (e: PaperDbException){
            // A PaperDbException from the load is printed and swallowed so init still returns
            // this, while any other exception propagates to the caller.
            System.out.println("PaperDbException: " + e)
        }
        return this
    }

    override fun get(): Single<Configuration> {
        return configurationRepository
            .loadMostUpdatedConfiguration()
    }

    override fun update(): Single<Configuration> {
        return configurationRepository
            .updateConfiguration()
    }
    override fun getSync(): Configuration {
        return configurationRepository
            .getMostUpdatedConfiguration()
    }

    override fun getSettingsItemText(url: String): SettingsItemText {
        return configurationRepository.getSettingsItemTextFromUrl(url)
    }

}
