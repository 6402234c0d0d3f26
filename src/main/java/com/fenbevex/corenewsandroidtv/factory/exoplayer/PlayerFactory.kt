/*
 * Defines the single creation call that the player factories implement. It takes an Android
 * context, the ad settings, a view group for ads and the video to play.
 */
package com.fenbevex.corenewsandroidtv.factory.exoplayer

import android.content.Context
import android.view.ViewGroup
import com.fenbevex.corenewsandroidtv.controller.player.Player
import com.fenbevex.corenewsandroidtv.model.ads.AdInfo
import com.fenbevex.corenewsandroidtv.model.videos.Video

interface PlayerFactory {

    fun createPlayer(context: Context, adInfo: AdInfo, adContainer: ViewGroup, video: Video): Player

}
