/*
 * Drives a TV playback-controls panel: it wires the play/pause, next, previous and closed-caption
 * buttons, a seek bar and a horizontal playlist row, and forwards what the user does to a
 * Listener. The player pushes state in through updatePlaybackProgress, updateBufferedPercentage
 * and the icon setters. A user change on the seek bar sets seekingPlayback, which freezes those
 * pushes and moves a floating time indicator instead. Centre, play/pause or the play/pause button
 * ends the seek: it reports seekedPlaybackInfo, then calls onPlayPauseButtonClicked. Focus moves
 * between the button row and the playlist by animating the enclosing scroll view vertically.
 */
package com.fenbevex.corenewsandroidtv.view.video

import android.animation.ObjectAnimator
import android.content.Context
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.HorizontalGridView
import com.mobdub.channel.KSBY.R
import com.fenbevex.corenewsandroidtv.databinding.ViewPlaybackControlsBinding
import com.fenbevex.corenewsandroidtv.model.playlist.Playlist
import com.fenbevex.corenewsandroidtv.model.videos.PlaybackTimeStrings
import com.fenbevex.corenewsandroidtv.model.videos.Video
import com.fenbevex.corenewsandroidtv.model.videos.VideoPlaybackInfo
import com.fenbevex.corenewsandroidtv.util.VideoUtils
import com.fenbevex.corenewsandroidtv.view.base.SimpleHorizontalSpacingItemDecoration
import com.fenbevex.corenewsandroidtv.view.scroll.NonFocusScrollView
import com.fenbevex.corenewsandroidtv.view.video.adapter.VideosRecyclerAdapter

/**
 * Implements the adapter's listener so focus and selection in the playlist row come back here
 * before being forwarded to the outer Listener.
 */
class PlaybackControlsViewHolder(
    private val context: Context,
    playbackControlsViewBinding: ViewPlaybackControlsBinding,
    private var listener: Listener?
) : VideosRecyclerAdapter.Listener {

    private val TAG = PlaybackControlsViewHolder::class.java.simpleName
    /**
     * True from the first user-driven progress change until onStopTrackingTouch; while set, player
     * progress and buffer updates leave the seek bar alone.
     */
    private var seekingPlayback: Boolean = false
    /**
     * Position the user has seeked to, reported on stop; when no seek is running it mirrors the
     * latest playbackInfo, so a plain play/pause press reports the current position.
     */
    private var seekedPlaybackInfo: VideoPlaybackInfo = VideoPlaybackInfo.UNPLAYED
    /**
     * Latest info from the player, stored even during a seek so the indicator computes against the
     * current duration.
     */
    private var playbackInfo: VideoPlaybackInfo = VideoPlaybackInfo.UNPLAYED
    /**
     * Whether the last focused video came from the playlist row; used to detect the moment focus
     * first enters that row.
     */
    private var playlistFocused: Boolean = false
    private val scrollView: NonFocusScrollView = playbackControlsViewBinding.playbackControlsScrollview
    private val nextButton: ImageButton = playbackControlsViewBinding.nextButton
    private val previousButton: ImageButton = playbackControlsViewBinding.previousButton
    private val playPauseButton: ImageButton = playbackControlsViewBinding.playPauseButton
    private val closedCaptionButton: ImageButton = playbackControlsViewBinding.closedCaptionButton
    private val playbackSeekbar: SeekBar = playbackControlsViewBinding.seekbarPlayback
    private val playlistGridView: HorizontalGridView = playbackControlsViewBinding.playlistGridView
    private val videoTitleTextView: TextView = playbackControlsViewBinding.videoTitleTextView
    private val positionTextView: TextView = playbackControlsViewBinding.positionTextView
    private val durationTextView: TextView = playbackControlsViewBinding.durationTextView
    private val playbackIndicatorContainer: FrameLayout = playbackControlsViewBinding.playbackIndicatorContainer
    private val playbackIndicatorTextView: TextView = playbackControlsViewBinding.playbackIndicatorTextView

    private var onFocusChangeListener: View.OnFocusChangeListener? = null
    private lateinit var playlistAdapter: VideosRecyclerAdapter
    /**
     * Every view given this listener is an ImageButton, so the casts below hold.
     */
    private val buttonOnClick = View.OnClickListener {
        when (it.id) {
            R.id.playPauseButton -> {
                // Play/pause goes through the stop-seek path, so a press both commits any pending
                // seek and toggles playback.
                onSeekBarChangeListener.onStopTrackingTouch(playbackSeekbar)
            }
            R.id.nextButton -> {
                listener?.onNextButtonClicked(it as ImageButton)
            }
            R.id.previousButton -> {
                listener?.onPreviousButtonClicked(it as ImageButton)
            }
            R.id.closedCaptionButton -> {
                listener?.onClosedCaptionsButtonClicked(it as ImageButton)
            }
        }
    }

    private val onFocusChange = View.OnFocusChangeListener { v, hasFocus ->
        when (v.id) {
            R.id.nextButton, R.id.previousButton, R.id.playPauseButton,
            R.id.closedCaptionButton, R.id.seekbarPlayback -> {
                listener?.onPlaybackControlFocusChanged(v, hasFocus)
            }
        }
        onFocusChangeListener?.onFocusChange(v, hasFocus)
    }

    /**
     * Progress is treated as a percentage: updatePlaybackProgress writes 0..100 and
     * updatePlaybackIndicator divides by 100.
     */
    private val onSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            // A change whose fromUser differs from the current state flips it: the first user
            // change starts a seek, and a programmatic change during a seek ends it.
            if (fromUser != seekingPlayback) {
                seekingPlayback = fromUser
                if (seekingPlayback) {
                    onStartTrackingTouch(seekBar)
                    listener?.onSeekbarTouched()
                } else {
                    onStopTrackingTouch(seekBar)
                }
            }

            if (seekingPlayback) {
                // Posted so the indicator text and position are computed after the seek bar has
                // applied the new progress.
                playbackSeekbar.post { updatePlaybackIndicator(progress) }
            }

            if (fromUser) {
                listener?.onSeekbarChanged()
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            // Pairs with the call in onStopTrackingTouch, so one seek produces two
            // onPlayPauseButtonClicked calls, one at the start and one at the end.
            listener?.onPlayPauseButtonClicked(playPauseButton)
            playbackIndicatorContainer.visibility = View.VISIBLE
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            playbackIndicatorContainer.visibility = View.INVISIBLE
            seekingPlayback = false

            // The target is reported before playback is toggled, so the listener sees the seek
            // position first.
            seekBar?.let {
                listener?.onSeekedToPlaybackInfo(seekedPlaybackInfo)
                listener?.onPlayPauseButtonClicked(playPauseButton)
            }
        }
    }

    /**
     * Converts percentage progress into a time position; for example progress 25 with duration
     * 120000 gives 0.25 and position 30000. An empty position string hides the indicator instead
     * of showing blank text.
     */
    private fun updatePlaybackIndicator(progress: Int) {
        val percentage = progress / 100F
        val currentPosition = playbackInfo.duration * percentage
        val seekedPlaybackInfo = playbackInfo.copy(position = currentPosition.toLong())
        this.seekedPlaybackInfo = seekedPlaybackInfo
        val playbackTimeStrings: PlaybackTimeStrings = VideoUtils.getPlaybackTimeStrings(seekedPlaybackInfo)
        if (playbackTimeStrings.currentPositionString.isNotEmpty()) {
            playbackIndicatorTextView.text = playbackTimeStrings.currentPositionString
            updatePlaybackIndicatorPosition()
        } else {
            playbackIndicatorContainer.visibility = View.INVISIBLE
        }
    }

    private val updateIndicatorRunnable = Runnable {
        val progress = getThumbPosition()
        Log.d(TAG, "Thumb position: $progress")
        playbackIndicatorContainer.x = progress
    }

    private fun updatePlaybackIndicatorPosition() {
        // Dropping a pending run before posting keeps at most one reposition queued, however fast
        // progress changes.
        playbackSeekbar.removeCallbacks(updateIndicatorRunnable)
        playbackSeekbar.post(updateIndicatorRunnable)
    }

    /**
     * Example: progress 50 of max 100, width 1000, padding 20 plus 20, indicator width 80 and seek
     * bar x 100 gives 100 + 20 + 0.5 * 960 - 40 = 560, which centres the indicator over the thumb.
     */
    private fun getThumbPosition(): Float {
        //Gets the position of the thumb on the seekbar in pixels
        val padding = playbackSeekbar.paddingLeft + playbackSeekbar.paddingRight
        val percentage = playbackSeekbar.progress.toFloat() / playbackSeekbar.max
        val thumbPosition = percentage * (playbackSeekbar.width - padding)
        val indicatorOffset: Float = playbackIndicatorContainer.width / 2F

        return playbackSeekbar.x + playbackSeekbar.paddingLeft + thumbPosition - indicatorOffset
    }

    private val seekBarOnKeyListener = object : View.OnKeyListener {
        // Keys not matched here return false and fall through to the SeekBar's own handling, where
        // D-pad left and right change progress as a user change, which starts a seek in
        // onProgressChanged.
        override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
            var handled = false

            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && event.action == KeyEvent.ACTION_DOWN) {
                onSeekBarChangeListener.onStopTrackingTouch(v as SeekBar)
                handled = true
            } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                listener?.hideVideoControls()
                handled = true
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                // Only the down event acts, but the up event is consumed too so it does not reach
                // other handlers.
                if (event.action == KeyEvent.ACTION_DOWN) {
                    onSeekBarChangeListener.onStopTrackingTouch(v as SeekBar)
                }
                handled = true
            }

            return handled
        }
    }

    /**
     * Up from anywhere in the playlist row is taken over and sends focus back to the play/pause
     * button at the top of the scroll view.
     */
    private val playlistGridOnKeyInterceptListener = BaseGridView.OnKeyInterceptListener {
        var intercepted = false
        val keyCode = it.keyCode
        val action = it.action

        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && action == KeyEvent.ACTION_DOWN) {
            resetFocus()
            intercepted = true
        }

        intercepted
    }

    /**
     * Same BACK and play/pause handling as the seek-bar listener but without DPAD_CENTER, so
     * centre still reaches the buttons' click listeners.
     */
    private val onBackButtonClickedListener = View.OnKeyListener { v, keyCode, event ->
        var handled = false
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            listener?.hideVideoControls()
            handled = true
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
            if (event.action == KeyEvent.ACTION_DOWN) {
                onSeekBarChangeListener.onStopTrackingTouch(playbackSeekbar)
            }
            handled = true
        }

        handled
    }

    init {
        playPauseButton.setOnClickListener(buttonOnClick)
        playPauseButton.onFocusChangeListener = onFocusChange

        nextButton.setOnClickListener(buttonOnClick)
        nextButton.onFocusChangeListener = onFocusChange
        previousButton.setOnClickListener(buttonOnClick)
        previousButton.onFocusChangeListener = onFocusChange
        closedCaptionButton.setOnClickListener(buttonOnClick)
        closedCaptionButton.onFocusChangeListener = onFocusChange
        playbackSeekbar.setOnSeekBarChangeListener(onSeekBarChangeListener)
        playbackSeekbar.setOnKeyListener(seekBarOnKeyListener)
        playbackSeekbar.onFocusChangeListener = onFocusChange
        // The adapter must exist before its item key listener is set and before it is given to the
        // grid and the decoration.
        playlistAdapter = VideosRecyclerAdapter(
            playlistGridView, 1, this, R.id.playPauseButton
        )
        // Playlist items, the buttons and the grid share this listener, so BACK and play/pause
        // behave alike wherever focus sits outside the seek bar.
        playlistAdapter.setItemOnKeyListener(onBackButtonClickedListener)
        playlistGridView.adapter = playlistAdapter
        playlistGridView.addItemDecoration(
            SimpleHorizontalSpacingItemDecoration(
                context.resources.getDimension(R.dimen.recommended_item_spacing).toInt(),
                0,
                context.resources.getDimension(R.dimen.recommended_item_edge_spacing).toInt(),
                context.resources.getDimension(R.dimen.recommended_item_edge_spacing).toInt(),
                playlistAdapter
            )
        )
        playlistGridView.setOnKeyInterceptListener(playlistGridOnKeyInterceptListener)
        playPauseButton.setOnKeyListener(onBackButtonClickedListener)
        nextButton.setOnKeyListener(onBackButtonClickedListener)
        previousButton.setOnKeyListener(onBackButtonClickedListener)
        closedCaptionButton.setOnKeyListener(onBackButtonClickedListener)
        playlistGridView.setOnKeyListener(onBackButtonClickedListener)
    }

    fun setVideo(video: Video) {
        videoTitleTextView.text = video.title

        // Live streams hide the seek bar and both time labels with GONE, so they take no layout
        // space.
        val visibility = if (video.isLive) View.GONE else View.VISIBLE
        val videoViews = listOf(playbackSeekbar, positionTextView, durationTextView)
        for (view in videoViews) {
            view.visibility = visibility
        }

        // Our favorite corner cases - odd ones for Live TV vs VOD
        if (video.isLive) {
            // Pointing Up at the view itself keeps focus on the button, since the seek bar above
            // is gone for live video.
            playPauseButton.nextFocusUpId = playPauseButton.id
            previousButton.nextFocusUpId = previousButton.id
            nextButton.nextFocusUpId = nextButton.id
            closedCaptionButton.nextFocusUpId = closedCaptionButton.id
        } else {
            // Up from the buttons reaches the seek bar again.
            playPauseButton.nextFocusUpId = View.NO_ID
            previousButton.nextFocusUpId = View.NO_ID
            nextButton.nextFocusUpId = View.NO_ID
            closedCaptionButton.nextFocusUpId = View.NO_ID
        }
    }

    fun setPlaylist(playlist: Playlist) {
        playlistAdapter.setVideos(playlist.videos)
    }

    fun updateBufferedPercentage(bufferPercentage: Int) {
        if (!seekingPlayback) {
            // Secondary progress uses the same percentage scale as progress.
            playbackSeekbar.secondaryProgress = bufferPercentage
        }
    }

    fun updatePlaybackProgress(playbackInfo: VideoPlaybackInfo) {
        // Stored before the seeking check so a running seek still uses the newest duration.
        this.playbackInfo = playbackInfo
        if (!seekingPlayback) {
            //Get the percentage
            val percentage: Float = playbackInfo.position.toFloat() / playbackInfo.duration * 100
            Log.d("Percentage", "UpdateEnabled: $seekingPlayback Position: ${playbackInfo.position} Duration: ${playbackInfo.duration} Percentage: $percentage")
            // Set only when not seeking, so onProgressChanged sees fromUser false with
            // seekingPlayback already false and changes nothing.
            playbackSeekbar.progress = percentage.toInt()
            val playbackTimeStrings: PlaybackTimeStrings = VideoUtils.getPlaybackTimeStrings(playbackInfo)
            positionTextView.text = playbackTimeStrings.currentPositionString
            durationTextView.text = playbackTimeStrings.durationString
            seekedPlaybackInfo = playbackInfo
        }
    }

    fun updatePlayPauseButtonIcon(paused: Boolean) {
        // A paused player shows the play icon and a playing one shows the pause icon.
        val icon = if (paused) {
            ContextCompat.getDrawable(context, R.drawable.play_button_selector)
        } else {
            ContextCompat.getDrawable(context, R.drawable.pause_button_selector)
        }
        playPauseButton.setImageDrawable(icon)
    }

    fun updateClosedCaptionsButton(closedCaptionsEnabled: Boolean) {
        val icon = if (closedCaptionsEnabled) {
            ContextCompat.getDrawable(context, R.drawable.enabled_cc_button_selector)
        } else {
            ContextCompat.getDrawable(context, R.drawable.disable_cc_button_selector)
        }
        closedCaptionButton.setImageDrawable(icon)
    }

    fun reset() {
        smoothScrollTo(0, 0)
        // If a seek is running, this programmatic change ends it through onProgressChanged, which
        // reports the target and toggles playback.
        playbackSeekbar.progress = 0
        playPauseButton.requestFocus()
    }

    fun resetFocus() {
        smoothScrollTo(0, 0)
        playPauseButton.requestFocus()
    }

    private fun jumpToPlaylist() {
        // Uses the grid's y within its parent as the scroll target.
        smoothScrollTo(playlistGridView.x.toInt(), playlistGridView.y.toInt())
    }

    fun selectRecommendedVideo(video: Video, loadRecommended: Boolean) {
        playlistAdapter.selectVideo(playlistGridView, 1, video, !loadRecommended)
    }

    fun resetRecommendedVideo() {
        // Removes item change animations on the grid before the adapter resets its selection.
        playlistGridView.itemAnimator = null
        playlistAdapter.resetToSelection(playlistGridView, 1)
    }

    private fun smoothScrollTo(scrollX: Int, scrollY: Int) {
        // Animates the scroll view's scrollY property to the target over 500 ms.
        val animator = ObjectAnimator.ofInt(scrollView, "scrollY", scrollY)
        animator.duration = 500
        animator.start()
    }

    // VideosRecyclerAdapter.Listener
    override fun videoFocusChanged(video: Video, fromPlaylistRow: Boolean) {
        // Scrolls only when focus first enters the playlist row, not on every move between items
        // within it.
        if (fromPlaylistRow && playlistFocused != fromPlaylistRow) {
            jumpToPlaylist()
        }
        playlistFocused = fromPlaylistRow
        listener?.videoFocusChanged(video, fromPlaylistRow)
    }

    override fun videoSelected(video: Video) {
        listener?.videoSelected(video)
    }
    // END VideosRecyclerAdapter.Listener

    interface Listener {
        /**
         * Called at the start and again at the end of every seek, and after each play/pause press
         * once the seek target has been reported.
         */
        fun onPlayPauseButtonClicked(button: ImageButton)
        fun onNextButtonClicked(button: ImageButton)
        fun onPreviousButtonClicked(button: ImageButton)
        fun onClosedCaptionsButtonClicked(button: ImageButton)
        /**
         * Receives seekedPlaybackInfo, which equals the latest player info when no seek took
         * place.
         */
        fun onSeekedToPlaybackInfo(playbackInfo: VideoPlaybackInfo)
        fun onSeekbarTouched()
        fun onSeekbarChanged()
        fun hideVideoControls()
        fun onPlaybackControlFocusChanged(view: View, hasFocus: Boolean)
        fun videoSelected(video: Video)
        fun videoFocusChanged(video: Video, fromPlaylistRow: Boolean)
    }
}
