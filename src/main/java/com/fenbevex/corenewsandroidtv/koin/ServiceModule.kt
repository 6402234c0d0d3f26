/*
 * Registers the service-layer bindings into a Koin module, pairing each interface type with a
 * definition object such as the factories in this package. Most bindings are single, so each is
 * built on first request and then shared, while the unqualified PlayerFactory and AdDecision are
 * factory bindings. Koin resolves dependencies when an instance is requested, so the order of
 * these calls does not set construction order.
 */
package com.fenbevex.corenewsandroidtv.koin

import com.fenbevex.corenewsandroidtv.data.videos.MacroFactory
import com.fenbevex.corenewsandroidtv.data.videos.ShelfRepositoryFactory
import com.fenbevex.corenewsandroidtv.data.videos.ShelfVideosService
import com.fenbevex.corenewsandroidtv.data.videos.VideoFeedService
import com.fenbevex.corenewsandroidtv.factory.exoplayer.PlayerFactory
import com.fenbevex.corenewsandroidtv.factory.playlist.PlaylistFactory
import com.fenbevex.corenewsandroidtv.manager.ads.AdManager
import com.fenbevex.corenewsandroidtv.service.ads.AdConfigurationService
import com.fenbevex.corenewsandroidtv.service.analytics.AnalyticsService
import com.fenbevex.corenewsandroidtv.service.configuration.RemoteConfigurationService
import com.fenbevex.corenewsandroidtv.service.epg.EpgService
import com.fenbevex.corenewsandroidtv.service.search.SearchService
import com.fenbevex.corenewsandroidtv.util.AdDecision
import org.koin.core.module.Module
import org.koin.core.qualifier.named

internal object ServiceModule : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        module.single<ShelfRepositoryFactory>(definition = ShelfRepositoryFactoryDefinition)
        module.single<ShelfVideosService>(definition = ShelfVideosServiceDefinition)
        module.single<RemoteConfigurationService>(definition = RemoteConfigurationServiceDefinition)
        module.single<AnalyticsService>(definition = AnalyticsServiceFactory)
        module.single<AdConfigurationService>(definition = AdConfigurationServiceFactory)
        module.single<VideoFeedService>(definition = VideoFeedServiceFactory)
        module.single<AdManager>(definition = AdManagerFactory)
        module.single<MacroFactory>(definition = MacroFactoryFactory)
        module.single<PlaylistFactory>(definition = PlaylistFactoryFactory)
        // The ADS and NO_ADS qualifiers keep these two PlayerFactory singletons apart from each
        // other and from the unqualified binding; callers must ask with named("ADS") or
        // named("NO_ADS") to get them.
        module.single<PlayerFactory>(named("ADS"), definition = DAIExoplayerPlayerFactoryDefinition)
        module.single<PlayerFactory>(named("NO_ADS"), definition = NoAdsExoplayerPlayerFactoryDefinition)
        // A plain get<PlayerFactory>() reaches this binding, which builds a new instance on every
        // request.
        module.factory<PlayerFactory>(definition = ExoplayerPlayerFactoryDefinition)
        module.factory<AdDecision>(definition = AdDecisionDefinition)
        module.single<SearchService>(definition = SearchServiceDefinition)
        module.single<EpgService>(definition = EpgServiceDefinition)
    }
}
