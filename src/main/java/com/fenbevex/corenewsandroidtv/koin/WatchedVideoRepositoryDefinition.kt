/*
 * Supplies a Koin definition that creates WatchedVideoRepositoryImpl with no constructor
 * arguments.
 */
package com.fenbevex.corenewsandroidtv.koin

import com.fenbevex.corenewsandroidtv.repository.watchedvideo.WatchedVideoRepository
import com.fenbevex.corenewsandroidtv.repository.watchedvideo.WatchedVideoRepositoryImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * It ignores both the scope and the injected parameters, so it depends on no other definition.
 */
internal val WatchedVideoRepositoryDefinition: Function2<Scope, ParametersHolder, WatchedVideoRepository> =
    { _, _ ->
        WatchedVideoRepositoryImpl()
    }
