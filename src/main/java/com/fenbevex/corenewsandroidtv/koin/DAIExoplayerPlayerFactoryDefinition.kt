/*
 * Koin definition producing a DAIExoplayerPlayerFactory, whose single constructor argument the
 * container resolves by its parameter type.
 */
package com.fenbevex.corenewsandroidtv.koin

import com.fenbevex.corenewsandroidtv.factory.exoplayer.DAIExoplayerPlayerFactory
import com.fenbevex.corenewsandroidtv.factory.exoplayer.PlayerFactory

import org.koin.core.definition.Definition

internal val DAIExoplayerPlayerFactoryDefinition: Definition<PlayerFactory> = {
    DAIExoplayerPlayerFactory(get())
}
