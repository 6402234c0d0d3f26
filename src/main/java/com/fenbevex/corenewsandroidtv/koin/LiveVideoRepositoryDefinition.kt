/*
 * Supplies a Koin definition that builds LiveVideoRepositoryImpl from a video feed service and the
 * shelf file repository, both fetched from the scope.
 */
package com.fenbevex.corenewsandroidtv.koin

import com.fenbevex.corenewsandroidtv.data.videos.LiveVideoRepository
import com.fenbevex.corenewsandroidtv.data.videos.LiveVideoRepositoryImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Resolution fails if either type has no definition reachable from this scope.
 */
internal val LiveVideoRepositoryDefinition: Function2<Scope, ParametersHolder, LiveVideoRepository> =
    { scope, _ ->
        LiveVideoRepositoryImpl(
            videoFeedService = scope.get(),
            shelfFileRepository = scope.get()
        )
    }
