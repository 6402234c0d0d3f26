package com.fenbevex.corenewsandroidtv.controller.player

import android.content.Context
import com.fenbevex.corenewsandroidtv.model.ads.AdInfo
import com.fenbevex.corenewsandroidtv.model.videos.Video
import com.fenbevex.corenewsandroidtv.model.videos.VideoPlaybackInfo

/**
 * Player abstraction. Implementations report lifecycle events to registered Listeners, and every
 * callback carries the current video.
 */
interface Player {

    val playbackInfo: VideoPlaybackInfo

    fun seekTo(position: Long)

    val bufferedPercent: Int

    val video: Video

    fun addListener(listener: Player.Listener)

    fun removeListener(listener: Player.Listener)

    /**
     * The current video with its playback info refreshed from the live position, for example to
     * save progress.
     */
    val videoWithCurrentPlaybackInfo: Video

    /**
     * Every implementation receives adInfo and autoPlay, though an implementation is not required
     * to act on them.
     */
    fun load(context: Context, video: Video, adInfo: AdInfo, autoPlay: Boolean)

    val isPaused: Boolean

    /**
     * Exposes the underlying ExoPlayer, for example to attach a view. Callers must handle null.
     */
    fun getExoplayer(): com.google.android.exoplayer2.Player?

    fun isClosedCaptionsEnabled(): Boolean

    /**
     * Resumes or begins playback of the currently-loaded video
     */
    fun play()

    /**
     * Pauses playback of the currently-loaded video.
     */
    fun pause()

    /**
     * Resumes playback of the current video.
     */
    fun resume()

    /**
     * Enables or disables the closed captions
     */
    fun enableClosedCaptions(enabled: Boolean)

    /**
     * Releases the underlying player
     */
    fun destroy()

    /**
     * Allows the receiver of player events
     */
    interface Listener {

        /**
         * Notifies listeners that a video has loaded
         */
        fun onVideoLoaded(video: Video)

        /**
         * Notifies listeners that a video has started
         */
        fun onVideoStarted(video: Video)

        /**
         * Notifies listeners that an ad has started playing
         */
        fun onAdStarted(video: Video)

        /**
         * Notifies listeners that an ad has ended
         */
        fun onAdEnded(video: Video)

        /**
         * Notifies listeners that a video has paused
         */
        fun onVideoPaused(video: Video)

        /**
         * Notifies listeners that a video has resumed after being paused
         */
        fun onVideoResumed(video: Video)

        /**
         * Notifies listeners that a video has completed
         */
        fun onVideoComplete(video: Video)

        /**
         * Notifies listeners that the video player has encountered an error
         */
        fun onError(exception: Exception, video: Video)
    }


}
