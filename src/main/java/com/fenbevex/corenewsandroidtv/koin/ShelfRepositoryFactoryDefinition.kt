/*
 * Koin definition for ShelfRepositoryFactoryImpl, whose three positional arguments the container
 * resolves, each by the type of its parameter.
 */
package com.fenbevex.corenewsandroidtv.koin

import com.fenbevex.corenewsandroidtv.data.videos.ShelfRepositoryFactory
import com.fenbevex.corenewsandroidtv.data.videos.ShelfRepositoryFactoryImpl

import org.koin.core.definition.Definition

internal val ShelfRepositoryFactoryDefinition: Definition<ShelfRepositoryFactory> = {
    ShelfRepositoryFactoryImpl(
        get(),
        get(),
        get()
    )
}
