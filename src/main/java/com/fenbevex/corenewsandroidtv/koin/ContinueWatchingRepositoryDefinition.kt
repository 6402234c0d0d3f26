/*
 * Supplies a Koin definition that creates ContinueWatchingRepositoryImpl with no constructor
 * arguments.
 */
package com.fenbevex.corenewsandroidtv.koin

import com.fenbevex.corenewsandroidtv.repository.continuewatching.ContinueWatchingRepository
import com.fenbevex.corenewsandroidtv.repository.continuewatching.ContinueWatchingRepositoryImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The scope and the injected parameters are both ignored, so this needs no other definition in
 * order to resolve.
 */
internal val ContinueWatchingRepositoryDefinition: Function2<Scope, ParametersHolder, ContinueWatchingRepository> =
    { _, _ ->
        ContinueWatchingRepositoryImpl()
    }
