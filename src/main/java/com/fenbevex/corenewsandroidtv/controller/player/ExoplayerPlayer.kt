/*
 * Wraps an inner Player, built for each load by an injected PlayerFactory, and binds that player's
 * ExoPlayer instance to the given PlayerView. Each load releases the previous inner player,
 * creates a new one, subscribes this object to its events and loads the video. Events from the
 * inner player are then forwarded to every listener registered here. Before the first load and
 * after destroy there is no inner player, so playback calls do nothing and properties return fixed
 * fallbacks.
 */
package com.fenbevex.corenewsandroidtv.controller.player

import android.content.Context
import android.util.Log
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ui.PlayerView
import com.fenbevex.corenewsandroidtv.factory.exoplayer.PlayerFactory
import com.fenbevex.corenewsandroidtv.model.ads.AdInfo
import com.fenbevex.corenewsandroidtv.model.videos.Video
import com.fenbevex.corenewsandroidtv.model.videos.VideoPlaybackInfo
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ExoplayerPlayer(
    private val playerView: PlayerView
) : Player, KoinComponent, Player.Listener {

    /**
     * Registered on this wrapper rather than on the inner player, so listeners stay subscribed
     * across reloads; a listener added twice receives each event twice.
     */
    private val listeners = mutableListOf<Player.Listener>()
    private val videoPlayerFactory: PlayerFactory by inject()

    private var player: Player? = null
    /**
     * Reported by video when there is no inner player, so after destroy it still returns the last
     * loaded video.
     */
    private var loadedVideo: Video = Video.empty()
    private var loaded = false

    override val video: Video
        get() = player?.video ?: loadedVideo

    override fun getExoplayer(): com.google.android.exoplayer2.Player? {
        return player?.getExoplayer()
    }

    /**
     * Unlike video, this falls back to Video.empty() instead of loadedVideo.
     */
    override val videoWithCurrentPlaybackInfo: Video
        get() = player?.videoWithCurrentPlaybackInfo
            ?: Video.empty()

    override val isPaused: Boolean
        get() = player?.isPaused ?: false

    override fun load(context: Context, video: Video, adInfo: AdInfo, autoPlay: Boolean) {
        this.loadedVideo = video
        // A player from an earlier load is released first.
        destroy()

        player = videoPlayerFactory.createPlayer(context, adInfo, playerView, video)
        player?.addListener(this)
        Log.d("Test", "Load from ExoplayerPlayer")
        player?.load(context, video, adInfo, autoPlay)
        // Assigned after the inner load, so the view shows the player created for this video.
        playerView.player = player?.getExoplayer()
    }

    override fun isClosedCaptionsEnabled(): Boolean {
        return player?.isClosedCaptionsEnabled() ?: false
    }

    override val bufferedPercent: Int
        get() = player?.bufferedPercent ?: 0

   override val playbackInfo: VideoPlaybackInfo
       get() = player?.playbackInfo ?: VideoPlaybackInfo.create(C.TIME_UNSET, C.TIME_UNSET)

    override fun addListener(listener: Player.Listener) {
        listeners.add(listener)
    }

    override fun removeListener(listener: Player.Listener) {
        listeners.remove(listener)
    }

    override fun seekTo(position: Long) {
        player?.seekTo(position)
    }

    override fun enableClosedCaptions(enabled: Boolean) {
        player?.enableClosedCaptions(enabled)
    }

    override fun play() {
        player?.play()
    }

    override fun resume() {
        player?.resume()

        // For live streams, resuming also seeks with C.TIME_UNSET, ExoPlayer's marker for an unset
        // time, instead of to a stored position.
        if (video.isLive) {
            player?.seekTo(C.TIME_UNSET)
        }
    }

    override fun pause() {
        player?.pause()
    }

    override fun destroy() {
        // Unsubscribing first stops the released player's events from being forwarded.
        player?.removeListener(this)
        player?.destroy()
        player = null
        loaded = false

        // Detaches the view so that it no longer references the released ExoPlayer.
        playerView.player = null
    }

    // Player Listener
    override fun onError(exception: Exception, video: Video) {
        // Each forwarding method calls the listeners in the order they were registered.
        listeners.forEach { it.onError(exception, video) }
    }

    override fun onVideoLoaded(video: Video) {
        listeners.forEach { it.onVideoLoaded(video) }
    }

    override fun onVideoStarted(video: Video) {
        listeners.forEach { it.onVideoStarted(video) }
    }

    override fun onVideoPaused(video: Video) {
        listeners.forEach { it.onVideoPaused(video) }
    }

    override fun onVideoComplete(video: Video) {
        listeners.forEach { it.onVideoComplete(video) }
    }

    override fun onVideoResumed(video: Video) {
        listeners.forEach { it.onVideoResumed(video) }
    }

    override fun onAdEnded(video: Video) {
        listeners.forEach { it.onAdEnded(video) }
    }

    override fun onAdStarted(video: Video) {
        listeners.forEach { it.onAdStarted(video) }
    }

}
