/*
 * Supplies a Koin definition that builds ShelfFileRepositoryImpl from a video feed service and a
 * data cache resolved from the scope.
 */
package com.fenbevex.corenewsandroidtv.koin

import com.fenbevex.corenewsandroidtv.repository.shelf.file.ShelfFileRepository
import com.fenbevex.corenewsandroidtv.repository.shelf.file.ShelfFileRepositoryImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The shelf file repository that this yields is itself needed by the live video and shelf
 * operation requirements definitions.
 */
internal val ShelfFileRepositoryDefinition: Function2<Scope, ParametersHolder, ShelfFileRepository> =
    { scope, _ ->
        ShelfFileRepositoryImpl(
            videoFeedService = scope.get(),
            dataCache = scope.get()
        )
    }
