/*
 * Declares the Koin modules for preferences, the TV view model, local and app configuration,
 * services, Retrofit and the data cache, and loads them all in one call. Definitions resolve their
 * `get()` arguments by type only when an instance is first requested. So every module in the list
 * must be loaded before anything is injected.
 */
package com.fenbevex.corenewsandroidtv.koin

import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.fenbevex.corenewsandroidtv.data.cache.DataCache
import com.fenbevex.corenewsandroidtv.data.cache.DataCacheImpl
import com.fenbevex.corenewsandroidtv.data.preferences.TVAppPreferences
import com.fenbevex.corenewsandroidtv.repository.configuration.LocalConfig
import com.fenbevex.corenewsandroidtv.repository.configuration.TvAppConfiguration
import com.fenbevex.corenewsandroidtv.repository.configuration.TvAppConfigurationImpl
import com.fenbevex.corenewsandroidtv.viewmodel.TvAppViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module

// Lazy so the modules are loaded into Koin only once.
private val loadFeature by lazy {
    loadKoinModules(
        listOf(
            viewModelModule,
            preferencesModule,
            configurationModule,
            repositoryModule,
            serviceModule,
            networkModule,
            dataCacheModule
        )
    )
}

/**
 * Each call reads the lazy value, so only the first call loads the modules; later calls do nothing
 * more.
 */
fun injectFeature() = loadFeature

val preferencesModule = module {
    single { PreferenceManager.getDefaultSharedPreferences(androidContext()) as SharedPreferences }
    // The three constructor arguments are resolved by type from the loaded modules.
    single { TVAppPreferences(get(), get(), get()) }
}

val viewModelModule = module {
    // Koin ties the view model to its Android owner's lifecycle, so each owner gets its own
    // instance rather than a global single.
    viewModel { TvAppViewModel(get(), get(), get(), get(), get()) }
}

val configurationModule = module {
    single { LocalConfig(androidApplication()) }
    // It is bound to the interface type, so requests for `TvAppConfiguration` receive this
    // implementation.
    single<TvAppConfiguration> {
        TvAppConfigurationImpl(
            configurationRepository = get()
        )
    }
}

val serviceModule = module {
    ServiceModule(this)
}

val networkModule = module {
    // Resolves the `LocalConfig` single from `configurationModule`, so Retrofit shares its base
    // URL and Moshi instance.
    single { Network.createRetrofit(get()) }
}

val dataCacheModule = module {
    single<DataCache> { DataCacheImpl(androidApplication(), get()) }
}
