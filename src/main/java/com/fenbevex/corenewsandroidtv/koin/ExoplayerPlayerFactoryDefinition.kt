/*
 * Koin definition for the combined player factory: it fetches two qualified PlayerFactory bindings
 * and passes them to ExoplayerPlayerFactoryImpl in NO_ADS, ADS order.
 */
package com.fenbevex.corenewsandroidtv.koin

import com.fenbevex.corenewsandroidtv.factory.exoplayer.ExoplayerPlayerFactoryImpl
import com.fenbevex.corenewsandroidtv.factory.exoplayer.PlayerFactory

import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

internal val ExoplayerPlayerFactoryDefinition: Definition<PlayerFactory> = {
    ExoplayerPlayerFactoryImpl(
        get<PlayerFactory>(named("NO_ADS")),
        get<PlayerFactory>(named("ADS"))
    )
}
