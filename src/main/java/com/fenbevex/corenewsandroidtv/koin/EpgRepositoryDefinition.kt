/*
 * Supplies a Koin definition that builds EpgRepositoryImpl from two dependencies resolved out of
 * the scope.
 */
package com.fenbevex.corenewsandroidtv.koin

import com.fenbevex.corenewsandroidtv.repository.epg.EpgRepository
import com.fenbevex.corenewsandroidtv.repository.epg.EpgRepositoryImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The arguments are positional, and each scope.get() infers its type from the parameter it fills.
 */
internal val EpgRepositoryDefinition: Function2<Scope, ParametersHolder, EpgRepository> =
    { scope, _ ->
        EpgRepositoryImpl(
            scope.get(),
            scope.get()
        )
    }
