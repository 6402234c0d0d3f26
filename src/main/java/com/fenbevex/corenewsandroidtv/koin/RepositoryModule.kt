/*
 * Registers each repository as a Koin singleton under its interface type, so all consumers share
 * one instance, created lazily on first request. Only the configuration repository is built inline
 * here; the others reuse Definition lambdas declared elsewhere in this package. Each get() inside
 * a definition is resolved by type from the whole container. Any module that is loaded must
 * therefore provide every dependency these repositories need.
 */
package com.fenbevex.corenewsandroidtv.koin

import com.fenbevex.corenewsandroidtv.data.videos.LiveVideoRepository
import com.fenbevex.corenewsandroidtv.repository.ads.AdConfigurationRepository
import com.fenbevex.corenewsandroidtv.repository.appcontent.AppContentRepository
import com.fenbevex.corenewsandroidtv.repository.configuration.ConfigurationRepository
import com.fenbevex.corenewsandroidtv.repository.configuration.ConfigurationRepositoryImpl
import com.fenbevex.corenewsandroidtv.repository.continuewatching.ContinueWatchingRepository
import com.fenbevex.corenewsandroidtv.repository.epg.EpgRepository
import com.fenbevex.corenewsandroidtv.repository.search.SearchRepository
import com.fenbevex.corenewsandroidtv.repository.shelf.file.ShelfFileRepository
import com.fenbevex.corenewsandroidtv.repository.shelf.requirements.ShelfOperationRequirementsRepository
import com.fenbevex.corenewsandroidtv.repository.shelves.ShelvesRepository
import com.fenbevex.corenewsandroidtv.repository.watchedvideo.WatchedVideoRepository

import org.koin.dsl.module

internal val repositoryModule = module {
    // Named arguments bind each resolved dependency to its constructor slot, and the container
    // picks each one by that parameter's declared type.
    single<ConfigurationRepository> {
        ConfigurationRepositoryImpl(
            dataCache = get(),
            localConfig = get(),
            configurationService = get()
        )
    }
    // Declaration order here does not matter, because Koin resolves a singleton's dependencies
    // when it is first requested, not when it is declared.
    single<WatchedVideoRepository>(definition = WatchedVideoRepositoryDefinition)
    single<ShelvesRepository>(definition = ShelvesRepositoryDefinition)
    single<ShelfOperationRequirementsRepository>(definition = ShelfOperationRequirementsRepositoryDefinition)
    single<LiveVideoRepository>(definition = LiveVideoRepositoryDefinition)
    single<ShelfFileRepository>(definition = ShelfFileRepositoryDefinition)
    single<ContinueWatchingRepository>(definition = ContinueWatchingRepositoryDefinition)
    single<AdConfigurationRepository>(definition = AdConfigurationRepositoryDefinition)
    single<AppContentRepository>(definition = AppContentRepositoryDefinition)
    single<SearchRepository>(definition = SearchRepositoryDefinition)
    single<EpgRepository>(definition = EpgRepositoryDefinition)
}
