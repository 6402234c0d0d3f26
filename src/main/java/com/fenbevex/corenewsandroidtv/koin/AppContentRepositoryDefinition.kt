/*
 * Supplies a Koin definition that builds AppContentRepositoryImpl from a shelves repository and a
 * playlist factory taken from the resolving scope.
 */
package com.fenbevex.corenewsandroidtv.koin

import com.fenbevex.corenewsandroidtv.repository.appcontent.AppContentRepository
import com.fenbevex.corenewsandroidtv.repository.appcontent.AppContentRepositoryImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Injected parameters are ignored, and each scope.get() resolves the type of the constructor
 * parameter it fills.
 */
internal val AppContentRepositoryDefinition: Function2<Scope, ParametersHolder, AppContentRepository> =
    { scope, _ ->
        AppContentRepositoryImpl(
            shelvesRepository = scope.get(),
            playlistFactory = scope.get()
        )
    }
