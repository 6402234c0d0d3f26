/*
 * Picks one of two wrapped factories for each player request, based on the adEnabled flag of the
 * supplied AdInfo. It passes all four arguments unchanged to the chosen factory.
 */
package com.fenbevex.corenewsandroidtv.factory.exoplayer

import android.content.Context
import android.view.ViewGroup
import com.fenbevex.corenewsandroidtv.controller.player.Player
import com.fenbevex.corenewsandroidtv.model.ads.AdInfo
import com.fenbevex.corenewsandroidtv.model.videos.Video

class ExoplayerPlayerFactoryImpl(
    private val nonAdsPlayerFactory: PlayerFactory,
    private val adsPlayerFactory: PlayerFactory
) : PlayerFactory {

    override fun createPlayer(
        context: Context,
        adInfo: AdInfo,
        adContainer: ViewGroup,
        video: Video
    ): Player {
        // If adEnabled is false the non-ads factory is used; otherwise the ads factory is. The
        // player class that results depends on which factories were passed to the constructor.
        return if (!adInfo.adEnabled) {
            nonAdsPlayerFactory.createPlayer(context, adInfo, adContainer, video)
        } else {
            adsPlayerFactory.createPlayer(context, adInfo, adContainer, video)
        }
    }

}
