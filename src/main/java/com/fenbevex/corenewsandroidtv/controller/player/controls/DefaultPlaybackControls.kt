/*
 * Shows and hides the playback-controls overlay with fade animations and an auto-hide timer. It
 * passes button, seek and recommendation events from the view holder up to one
 * PlaybackControls.Listener. update copies a Player's paused state, progress, buffered percent and
 * caption flag into the view holder. All timing runs through one main-looper Handler and one hide
 * runnable. Showing schedules a hide after the short delay, focus inside visible controls restarts
 * it, a seekbar change restarts it with the long delay, and focusing a recommended video cancels
 * it.
 */
package com.fenbevex.corenewsandroidtv.controller.player.controls

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import com.mobdub.channel.KSBY.R
import com.fenbevex.corenewsandroidtv.controller.player.Player
import com.fenbevex.corenewsandroidtv.controller.video.PlaybackControls
import com.fenbevex.corenewsandroidtv.databinding.ViewPlaybackControlsBinding
import com.fenbevex.corenewsandroidtv.model.playlist.Playlist
import com.fenbevex.corenewsandroidtv.model.videos.Video
import com.fenbevex.corenewsandroidtv.model.videos.VideoPlaybackInfo
import com.fenbevex.corenewsandroidtv.view.video.PlaybackControlsViewHolder
import com.fenbevex.corenewsandroidtv.view.video.adapter.VideosRecyclerAdapter

/**
 * This class is responsible for controlling the user interface for playback controls
 */
class DefaultPlaybackControls(private val context: Context, private val controlsViewBinding: ViewPlaybackControlsBinding)
    : PlaybackControls, PlaybackControlsViewHolder.Listener, VideosRecyclerAdapter.Listener {

    /**
     * The view holder gets this object as its listener, so its callbacks arrive at the override
     * methods below.
     */
    private val playbackControlsViewHolder: PlaybackControlsViewHolder = PlaybackControlsViewHolder(context, controlsViewBinding, this)
    private var listener: PlaybackControls.Listener? = null

    /**
     * Bound to the main looper, so the delayed hide runs on the UI thread where the view animation
     * is started.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var video: Video? = null
    private var isVisible = false
    private var enabled = true

    /**
     * In milliseconds: 3000 after showing or after a control gains focus, and 10000 after a
     * seekbar change.
     */
    private var autoHideDelayShort: Long = 3000
    private var autoHideDelayLong: Long = 10000

    override fun setPlaylist(playlist: Playlist) {
        playbackControlsViewHolder.setPlaylist(playlist)
    }



    override fun setVideo(video: Video) {
        this.video = video
        playbackControlsViewHolder.setVideo(video)
        // Every new video hides the controls, which also cancels any pending auto-hide.
        hide()
    }


    override fun setListener(listener: PlaybackControls.Listener) {
        this.listener = listener
    }

    override fun selectRecommendedVideo(video: Video, autoSelect: Boolean) {
        playbackControlsViewHolder.selectRecommendedVideo(video, autoSelect)
    }

    fun resetFocus() {
        playbackControlsViewHolder.resetFocus()
    }

    override fun reset() {
        playbackControlsViewHolder.reset()
    }


    override fun update(videoPlayer: Player) {
        // Update the UI
        val isPaused = videoPlayer.isPaused
        playbackControlsViewHolder.updatePlayPauseButtonIcon(isPaused)

        // Update seekbar
        val playbackInfo = videoPlayer.playbackInfo
        playbackControlsViewHolder.updatePlaybackProgress(playbackInfo)

        // Update buffered seekbar progress
        val bufferedPercent = videoPlayer.bufferedPercent
        playbackControlsViewHolder.updateBufferedPercentage(bufferedPercent)

        // Update closed captions button
        val isCCEnabled = videoPlayer.isClosedCaptionsEnabled()
        playbackControlsViewHolder.updateClosedCaptionsButton(isCCEnabled)
    }


    override fun show(animated : Boolean) {
        // Each show moves focus back to its default, fades the controls in, clears the recommended
        // selection and then marks them visible.
        if (enabled) {
            resetFocus()
            animatePlaybackControls(true)
            resetRecommendedVideo()
            isVisible = true
        }
    }


    override fun hide() {
        // When disabled, only the pending auto-hide is cancelled: there is no animation and
        // isVisible keeps its value.
        if (!enabled) {
            handler.removeCallbacks(hidePlaybackControlsRunnable)
            return
        }

        animatePlaybackControls(false)
        isVisible = false
    }


    fun isVisible(): Boolean {
        return isVisible
    }


    override fun onPlaybackControlFocusChanged(view: View, hasFocus: Boolean) {
        // Only focus gained while visible restarts the timer, so focus moving while the controls
        // are hidden never schedules a hide.
        if (hasFocus && isVisible()) {
            extendAutoHide()
        }
    }


    override fun videoFocusChanged(video: Video, hasFocus: Boolean) {
        // The timer is cancelled and not rescheduled, so the controls stay up while
        // recommendations are browsed until another event schedules a hide or hides them.
        handler.removeCallbacks(hidePlaybackControlsRunnable)
        listener?.videoFocused(video, hasFocus)
    }

    override fun videoSelected(video: Video) {
        listener?.videoSelected(video)
    }


    override fun onPlayPauseButtonClicked(playPauseButton: ImageButton) {
        listener?.onPlayPauseClicked(playPauseButton)
    }

    override fun onPreviousButtonClicked(previousButton: ImageButton) {
        listener?.onPreviousClicked(previousButton)
    }

    override fun onNextButtonClicked(nextButton: ImageButton) {
        listener?.onNextClicked(nextButton)
    }

    override fun onSeekbarChanged() {
        extendAutoHide(true)
    }

    override fun onSeekbarTouched() {
        // Do nothing
    }

    override fun onClosedCaptionsButtonClicked(closedCaptionsButton: ImageButton) {
        listener?.onClosedCaptionsClicked(closedCaptionsButton)
    }

    override fun onSeekedToPlaybackInfo(playbackInfo: VideoPlaybackInfo) {
        listener?.onSeekedToPlaybackInfo(playbackInfo)
    }

    override fun hideVideoControls() {
        hide()
    }


    private fun extendAutoHide(longDelay: Boolean = false) {
        // Removing before posting keeps at most one pending hide, so repeated calls push the
        // deadline back instead of stacking.
        handler.removeCallbacks(hidePlaybackControlsRunnable)
        val delay = if (longDelay) autoHideDelayLong else autoHideDelayShort
        handler.postDelayed(hidePlaybackControlsRunnable, delay)
    }


    private fun animatePlaybackControls(visible: Boolean) {
        // Cancelling first means a hide also drops any pending hide, and a show replaces it with a
        // new one at the short delay.
        handler.removeCallbacks(hidePlaybackControlsRunnable)

        animateControlsView(visible)

        if (visible) {
            handler.postDelayed(hidePlaybackControlsRunnable, autoHideDelayShort)
        }

        // The listener is told on every show and hide, even when the state does not change.
        listener?.onPlaybackControlVisibilityChanged(visible)
    }


    private fun animateControlsView(visible: Boolean) {
        val animated = if (visible) {
            AnimationUtils.loadAnimation(context, R.anim.fade_in)
        } else {
            AnimationUtils.loadAnimation(context, R.anim.fade_out)
        }

        // fillAfter keeps the final frame, so faded-out controls stay transparent; the view's
        // visibility itself is never changed.
        animated.fillAfter = true
        controlsViewBinding.playbackControlsScrollview.startAnimation(animated)
    }

    private fun resetRecommendedVideo() {
        playbackControlsViewHolder.resetRecommendedVideo()
    }


    /**
     * The same instance is used for every post and removal, which is what lets removeCallbacks
     * find the pending hide.
     */
    private val hidePlaybackControlsRunnable = Runnable {
        hide()
    }
}
