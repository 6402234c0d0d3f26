package com.fenbevex.corenewsandroidtv.koin

import com.fenbevex.corenewsandroidtv.repository.ads.AdConfigurationRepository
import com.fenbevex.corenewsandroidtv.repository.ads.AdConfigurationRepositoryImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Repositories
internal val AdConfigurationRepositoryDefinition: Function2<Scope, ParametersHolder, AdConfigurationRepository> =
    { scope, _ ->
        AdConfigurationRepositoryImpl(
            adConfigurationService = scope.get()
        )
    }
