/*
 * Builds the VideoFeedService singleton from the TvAppConfiguration and Retrofit instances in the
 * Koin graph.
 */
package com.fenbevex.corenewsandroidtv.koin

import com.fenbevex.corenewsandroidtv.data.videos.VideoFeedService
import com.fenbevex.corenewsandroidtv.data.videos.VideoFeedServiceImpl
import com.fenbevex.corenewsandroidtv.repository.configuration.TvAppConfiguration
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object VideoFeedServiceFactory : Function2<Scope, ParametersHolder, VideoFeedService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): VideoFeedService {
        // Each argument has a distinct type, so a swapped order would fail to compile rather than
        // bind the wrong dependency.
        return VideoFeedServiceImpl(
            scope.get<TvAppConfiguration>(),
            scope.get<Retrofit>()
        )
    }
}
