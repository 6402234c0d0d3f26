/*
 * Declares the contract for an on-screen playback control surface. The owner gives it a playlist,
 * a video and Player state through the setters and update, and gets user actions back through a
 * registered Listener.
 */
package com.fenbevex.corenewsandroidtv.controller.video

import android.widget.ImageButton
import com.fenbevex.corenewsandroidtv.controller.player.Player
import com.fenbevex.corenewsandroidtv.model.playlist.Playlist
import com.fenbevex.corenewsandroidtv.model.videos.Video
import com.fenbevex.corenewsandroidtv.model.videos.VideoPlaybackInfo

interface PlaybackControls {
    fun reset()

    fun show(playPause: Boolean)
    fun update(player: Player)
    fun hide()

    fun setPlaylist(playlist: Playlist)
    fun setVideo(video: Video)
    fun setListener(listener: Listener)
    fun selectRecommendedVideo(
        startVideo: Video,
        playWhenReady: Boolean
    )

    /**
     * These are the callbacks the controls raise toward their owner. Click callbacks pass the
     * ImageButton that was pressed, and seeking reports a VideoPlaybackInfo.
     */
    interface Listener {
        fun onPlayPauseClicked(button: ImageButton)
        fun onPreviousClicked(button: ImageButton)
        fun onNextClicked(button: ImageButton)
        fun onClosedCaptionsClicked(button: ImageButton)
        fun onSeekedToPlaybackInfo(playbackInfo: VideoPlaybackInfo)
        fun onPlaybackControlVisibilityChanged(visibility: Boolean)
        fun videoSelected(video: Video)
        fun videoFocused(video: Video, hasFocus: Boolean)
    }
}
