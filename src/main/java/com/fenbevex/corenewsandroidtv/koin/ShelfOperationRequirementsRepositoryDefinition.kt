/*
 * Supplies a Koin definition that wires ShelfOperationRequirementsRepositoryImpl to the shelf file
 * and ad configuration repositories, so both must be resolvable from the scope.
 */
package com.fenbevex.corenewsandroidtv.koin

import com.fenbevex.corenewsandroidtv.repository.shelf.requirements.ShelfOperationRequirementsRepository
import com.fenbevex.corenewsandroidtv.repository.shelf.requirements.ShelfOperationRequirementsRepositoryImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Resolving this pulls in the shelf file repository, which in turn needs a video feed service and
 * a data cache.
 */
internal val ShelfOperationRequirementsRepositoryDefinition: Function2<Scope, ParametersHolder, ShelfOperationRequirementsRepository> =
    { scope, _ ->
    ShelfOperationRequirementsRepositoryImpl(
        shelfFileRepository = scope.get(),
        adConfigurationRepository = scope.get()
    )
    }
