/*
 * Koin definition for the PlayerFactory without ads, which takes no constructor arguments and so
 * resolves nothing from the container.
 */
package com.fenbevex.corenewsandroidtv.koin

import com.fenbevex.corenewsandroidtv.factory.exoplayer.NoAdsExoplayerPlayerFactory
import com.fenbevex.corenewsandroidtv.factory.exoplayer.PlayerFactory

import org.koin.core.definition.Definition

internal val NoAdsExoplayerPlayerFactoryDefinition: Definition<PlayerFactory> = {
    NoAdsExoplayerPlayerFactory()
}
