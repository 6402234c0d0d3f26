/*
 * Supplies a Koin definition that builds ShelvesRepositoryImpl around a shelf repository factory
 * taken from the scope.
 */
package com.fenbevex.corenewsandroidtv.koin

import com.fenbevex.corenewsandroidtv.repository.shelves.ShelvesRepository
import com.fenbevex.corenewsandroidtv.repository.shelves.ShelvesRepositoryImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Injected parameters are ignored, so callers cannot pass in a different factory when resolving.
 */
internal val ShelvesRepositoryDefinition: Function2<Scope, ParametersHolder, ShelvesRepository> =
    { scope, _ ->
        ShelvesRepositoryImpl(
            shelfRepositoryFactory = scope.get()
        )
    }
