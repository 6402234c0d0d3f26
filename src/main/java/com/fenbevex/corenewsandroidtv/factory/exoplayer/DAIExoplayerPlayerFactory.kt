/*
 * Builds the ad-enabled player by handing the injected ad configuration repository and the given
 * ad container view to a DAIAdsPlayer.
 */
package com.fenbevex.corenewsandroidtv.factory.exoplayer

import android.content.Context
import android.view.ViewGroup
import com.fenbevex.corenewsandroidtv.controller.ads.DAIAdsPlayer
import com.fenbevex.corenewsandroidtv.controller.player.Player
import com.fenbevex.corenewsandroidtv.model.ads.AdInfo
import com.fenbevex.corenewsandroidtv.model.videos.Video
import com.fenbevex.corenewsandroidtv.repository.ads.AdConfigurationRepository

class DAIExoplayerPlayerFactory(
    private val adConfigurationRepository: AdConfigurationRepository
) : PlayerFactory {

    override fun createPlayer(
        context: Context,
        adInfo: AdInfo,
        adContainer: ViewGroup,
        video: Video
    ): Player {
        // The context, ad info and video are ignored, and each call constructs a fresh
        // DAIAdsPlayer that shares the one repository instance.
        return DAIAdsPlayer(adConfigurationRepository, adContainer)
    }

}
