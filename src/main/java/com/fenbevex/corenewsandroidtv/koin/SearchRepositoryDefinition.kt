/*
 * Supplies a Koin definition that builds SearchRepositoryImpl from two positional dependencies,
 * each resolved from the scope.
 */
package com.fenbevex.corenewsandroidtv.koin

import com.fenbevex.corenewsandroidtv.repository.search.SearchRepository
import com.fenbevex.corenewsandroidtv.repository.search.SearchRepositoryImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Each scope.get() takes its type from the parameter it fills, and any injected parameters are
 * dropped.
 */
internal val SearchRepositoryDefinition: Function2<Scope, ParametersHolder, SearchRepository> =
    { scope, _ ->
        SearchRepositoryImpl(
            scope.get(),
            scope.get()
        )
    }
