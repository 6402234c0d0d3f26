/*
 * Produces a NoAdsPlayer for every request.
 */
package com.fenbevex.corenewsandroidtv.factory.exoplayer

import android.content.Context
import android.view.ViewGroup
import com.fenbevex.corenewsandroidtv.controller.player.NoAdsPlayer
import com.fenbevex.corenewsandroidtv.controller.player.Player
import com.fenbevex.corenewsandroidtv.model.ads.AdInfo
import com.fenbevex.corenewsandroidtv.model.videos.Video

class NoAdsExoplayerPlayerFactory : PlayerFactory {

    override fun createPlayer(context: Context, adInfo: AdInfo, adContainer: ViewGroup, video: Video): Player {
        // All four arguments are ignored, so the result never depends on the video, ad settings or
        // container.
        return NoAdsPlayer()
    }

}
