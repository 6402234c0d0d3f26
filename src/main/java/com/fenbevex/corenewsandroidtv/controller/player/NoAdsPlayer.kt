/*
 * Plays an HLS stream through ExoPlayer, with no ad handling, and relays its events to registered
 * Player.Listener objects. load builds a new SimpleExoPlayer, prepares it paused at the video's
 * saved position and announces the load. play and resume only set playWhenReady, and ExoPlayer's
 * state callback then fires the started and ended notifications. The closed-caption choice is kept
 * in a flag and is written into the shared DefaultTrackSelector only once playback first reaches
 * the ready-and-playing state. destroy releases the ExoPlayer, after which the null-safe calls do
 * nothing.
 */
package com.fenbevex.corenewsandroidtv.controller.player

import android.content.Context
import android.net.Uri
import android.webkit.WebSettings
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.fenbevex.corenewsandroidtv.model.ads.AdInfo
import com.fenbevex.corenewsandroidtv.model.videos.Video
import com.fenbevex.corenewsandroidtv.model.videos.VideoPlaybackInfo

class NoAdsPlayer : Player, com.google.android.exoplayer2.Player.EventListener {

    private var exoPlayer: SimpleExoPlayer? = null
    /**
     * The selector outlives each ExoPlayer: load hands the same instance to every new player, and
     * enableClosedCaptionsTrack rewrites its parameters.
     */
    private var trackSelector = DefaultTrackSelector(AdaptiveTrackSelection.Factory())
    private val listeners = ArrayList<Player.Listener>()

    private var loaded = false
    /**
     * Set to true at the first ready-and-playing state and never reset in this class; it gates
     * both the started notification and direct caption changes.
     */
    private var notifiedStarted = false
    private var closedCaptionsEnabled = false

    override var video: Video = Video.empty()
        private set

    override val isPaused: Boolean
        /**
         * With no player this yields false, because the let returns null and null == true is
         * false.
         */
        get () = exoPlayer?.let { !it.playWhenReady } == true


    override fun addListener(listener: Player.Listener) {
        listeners.add(listener)
    }

    override fun removeListener(listener: Player.Listener) {
        listeners.remove(listener)
    }


    override val playbackInfo: VideoPlaybackInfo
        get() {
            // Without a player both values are C.TIME_UNSET, which is passed to
            // VideoPlaybackInfo.create as it is.
            val position = exoPlayer?.currentPosition ?: C.TIME_UNSET
            val duration = exoPlayer?.duration ?: C.TIME_UNSET

            return VideoPlaybackInfo.create(position, duration)
        }


    override fun seekTo(position: Long) {
        exoPlayer?.seekTo(position)
    }

    override val videoWithCurrentPlaybackInfo: Video
        get() = video.updatePlaybackInfo(playbackInfo)

    override val bufferedPercent: Int
        get() = exoPlayer?.bufferedPercentage ?: 0



    override fun load(context: Context, video: Video, adInfo: AdInfo, autoPlay: Boolean) {
        loaded = false
        this.video = video

        // The stream is fetched through a default data source that sends the device's WebView user
        // agent.
        val videoUri = Uri.parse(video.streamUrl)
        val userAgent = WebSettings.getDefaultUserAgent(context)
        val dataSourceFactory = DefaultDataSourceFactory(context, userAgent)
        val mediaSource = HlsMediaSource.Factory(dataSourceFactory).createMediaSource(videoUri)

        val player: SimpleExoPlayer = ExoPlayerFactory.newSimpleInstance(context, trackSelector)
        player.addListener(this)
        player.prepare(mediaSource)
        // The player starts paused at the saved position, so a video reopened with position 42000
        // ms continues from there once play or resume is called.
        player.playWhenReady = false
        player.seekTo(video.playbackInfo.position)
        exoPlayer = player

        // Listeners hear onVideoLoaded as soon as preparation is requested, before the stream is
        // ready.
        notifyLoaded()
    }

    override fun getExoplayer(): com.google.android.exoplayer2.Player? = exoPlayer

    override fun play() {
        // No notification is sent here; onVideoStarted comes later from onPlayerStateChanged.
        exoPlayer?.playWhenReady = true
    }

    override fun pause() {
        exoPlayer?.playWhenReady = false
        notifyPaused()
    }

    override fun resume() {
        exoPlayer?.playWhenReady = true
        notifyResumed()
    }

    override fun enableClosedCaptions(enabled: Boolean) {
        closedCaptionsEnabled = enabled
        // Before the first start only the flag is stored, and onStart applies it at that moment.
        if (notifiedStarted) {
            enableClosedCaptionsTrack(enabled)
        }
    }

    // This must be called AFTER the player has started the video stream for it to work properly.
    fun enableClosedCaptionsTrack(enabled: Boolean) {
        val rendererIndex = getRenderIndex(C.TRACK_TYPE_TEXT)
        val mappedInfo = trackSelector.currentMappedTrackInfo
        if (mappedInfo != null) {
            val trackGroups = mappedInfo.getTrackGroups(rendererIndex)
            // Selects track 0 of group 0 in the text renderer. When enabled is false the renderer
            // is disabled, so no captions are shown.
            val selectionOverride = DefaultTrackSelector.SelectionOverride(0, 0)
            // Existing overrides for the renderer are cleared first, so only this one remains.
            val newParameters = trackSelector.buildUponParameters()
                    .setRendererDisabled(rendererIndex, !enabled)
                    .clearSelectionOverrides(rendererIndex)
                    .setSelectionOverride(rendererIndex, trackGroups, selectionOverride)
                    .build()

            trackSelector.setParameters(newParameters)
        }
    }

    /**
     * Returns the first renderer whose type matches. It returns -1 when none matches or when there
     * is no player, because the count is then 0.
     */
    private fun getRenderIndex(trackType: Int): Int {
        val count = exoPlayer?.rendererCount ?: 0
        for (i in 0 until count) {
            if (exoPlayer?.getRendererType(i) == trackType) {
                return i
            }
        }

        return -1
    }


    // region Event Listeners

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        when (playbackState) {
            com.google.android.exoplayer2.Player.STATE_READY -> {
                // A ready state while paused, as right after load, does not count. Later returns
                // to READY after buffering do not fire again.
                if (playWhenReady && !notifiedStarted) {
                    notifiedStarted = true
                    onStart()
                    notifyStarted()
                }
            }

            com.google.android.exoplayer2.Player.STATE_ENDED -> {
                // Fires each time the ended state is reported, not just once.
                notifyEnded()
            }
        }
    }

    // endregion


    override fun isClosedCaptionsEnabled() : Boolean= closedCaptionsEnabled

    private fun onStart() {
        enableClosedCaptionsTrack(closedCaptionsEnabled)
    }


    // region Player Notifications

    private fun notifyStarted() {
        listeners.forEach {
            it.onVideoStarted(video)
        }
    }

    private fun notifyEnded() {
        // A copy: a listener may load the next video, which removes listeners from this player.
        listeners.toList().forEach {
            it.onVideoComplete(video)
        }
    }

    private fun notifyResumed() {
        listeners.forEach {
            it.onVideoResumed(video)
        }
    }

    private fun notifyPaused() {
        listeners.forEach {
            it.onVideoPaused(video)
        }
    }

    private fun notifyLoaded() {
        listeners.forEach {
            it.onVideoLoaded(video)
        }
    }

    // endregion

    override fun onPlayerError(error: ExoPlaybackException) {
        // The error is passed on with the current video, and the player is left as it is.
        listeners.forEach {
            it.onError(error, video)
        }

    }

    override fun destroy() {
        // The listener is removed before stop, so the state changes caused by stopping do not
        // reach onPlayerStateChanged.
        exoPlayer?.removeListener(this)
        exoPlayer?.stop()
        exoPlayer?.release()
        exoPlayer = null
    }


}
