/*
 * Plays a playlist full screen on a TV. It connects a playlist iterator taken from the shared view
 * model, an ExoPlayer-backed player and an on-screen playback controls panel. The iterator drives
 * playback by calling playVideo and pauseVideo. Player callbacks are logged as analytics events,
 * and a completed video moves the iterator forward. Remote keys and control clicks either toggle
 * the player or go back through the iterator, and a main-looper handler refreshes the controls
 * once a second while a video plays. The player is built in onViewCreated; listeners attach in
 * onResume and detach in onPause, where the iterator is paused at the current position.
 */
package com.fenbevex.corenewsandroidtv.fragment.video

import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent.ACTION_DOWN
import android.view.KeyEvent.KEYCODE_BACK
import android.view.KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.gms.analytics.HitBuilders
import com.fenbevex.corenewsandroidtv.activity.MainActivity
import com.fenbevex.corenewsandroidtv.controller.player.ExoplayerPlayer
import com.fenbevex.corenewsandroidtv.controller.player.Player
import com.fenbevex.corenewsandroidtv.controller.player.controls.DefaultPlaybackControls
import com.fenbevex.corenewsandroidtv.controller.video.PlaybackControls
import com.fenbevex.corenewsandroidtv.databinding.FragmentFullscreenVideoBinding
import com.fenbevex.corenewsandroidtv.iterator.playlist.PlaylistIterator
import com.fenbevex.corenewsandroidtv.model.playlist.PlaylistType
import com.fenbevex.corenewsandroidtv.model.videos.Video
import com.fenbevex.corenewsandroidtv.model.videos.VideoPlaybackInfo
import com.fenbevex.corenewsandroidtv.repository.ads.AdConfigurationRepository
import com.fenbevex.corenewsandroidtv.service.analytics.AnalyticsService
import com.fenbevex.corenewsandroidtv.util.Utils
import com.fenbevex.corenewsandroidtv.viewmodel.TvAppViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Build instances through create so the arguments read in onCreate are present; with no arguments
 * the HOME playlist is used.
 */
class FullScreenVideoPlayerFragment : Fragment(), PlaylistIterator.Listener, PlaybackControls.Listener,
    Player.Listener {

    private var _viewBinding: FragmentFullscreenVideoBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window checkNotNull throws
     * IllegalStateException.
     */
    private val viewBinding get() = checkNotNull(_viewBinding)

    /**
     * Created in onViewCreated for each view, so it plays in that view's PlayerView.
     */
    private lateinit var videoPlayer: ExoplayerPlayer
    /**
     * Scoped to the activity, so the watch count, the saved seek time and the closed-caption
     * setting are shared with the activity's other fragments.
     */
    private val appViewModel by sharedViewModel<TvAppViewModel>(owner = {requireActivity()})
    private val analyticsService by inject<AnalyticsService>()
    private val adConfig by inject<AdConfigurationRepository>()

    private lateinit var playerView: PlayerView
    private lateinit var playbackControlsView: View
    private lateinit var topGuideline: Guideline
    /**
     * Set and cleared by onAdStarted and onAdEnded; while true, keys other than play/pause and
     * back do not open the controls.
     */
    private var isPlayingAd = false
    /**
     * Used by the first playVideo only, which seeks to the position saved by the resizable view
     * and then clears the flag, so later videos skip that seek.
     */
    private var fromResizableVideoView = false

    private val handler = Handler(Looper.getMainLooper())
    private val timerInterval : Long = 1000
    /**
     * Read once when the fragment is constructed, so this instance keeps using that ad cadence.
     */
    private val adConfigModel  = adConfig.latestAdConfiguration()

    /**
     * Reschedules itself every timerInterval (1000 ms) until stopPlaybackTimer removes it from the
     * handler.
     */
    private val playbackRunnable = object : Runnable {
        override fun run() {
            playbackControls.update(videoPlayer)
            handler.postDelayed(this, timerInterval)
        }
    }

    private lateinit var playlistIterator: PlaylistIterator
    private lateinit var playbackControls: PlaybackControls

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // enumValueOf throws IllegalArgumentException if the stored name matches no PlaylistType
        // constant.
        val playlistName = arguments?.getString("playlist") ?: "HOME"
        val type = enumValueOf<PlaylistType>(playlistName)
        playlistIterator = appViewModel.getPlaylistIterator(type)
        fromResizableVideoView = arguments?.getBoolean("fromResizableView") ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _viewBinding = FragmentFullscreenVideoBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        playerView = viewBinding.fullscreenPlayerView
        playerView.setOnKeyListener(playerViewOnKeyListener)
        videoPlayer = ExoplayerPlayer(playerView)
        topGuideline = viewBinding.viewPlaybackControls.topGuideline
        //last 60% is shown
        val topGuidelineBegin = (Resources.getSystem().displayMetrics.heightPixels * .4).toInt()
        topGuideline.setGuidelineBegin(topGuidelineBegin)
        playbackControlsView = viewBinding.viewPlaybackControls.playbackControlsScrollview
        playbackControls = DefaultPlaybackControls(requireContext(),viewBinding.viewPlaybackControls)
        playbackControls.setListener(this)
        // Gives the controls the iterator's whole playlist to show as the video shelf.
        addVideoShelf()
    }

    private fun addVideoShelf(){
        val playlist = playlistIterator.playlist
        playbackControls.setPlaylist(playlist)
    }

    override fun onResume() {
        super.onResume()
        // Both listeners are registered before resume, so any callback that resume triggers
        // reaches this fragment.
        videoPlayer.addListener(this)
        playlistIterator.addListener(this)
        playlistIterator.resume()
    }

    override fun onPause() {
        super.onPause()
        // Read before destroy so the iterator keeps the position the player had reached.
        val videoWithPlaybackInfo = videoPlayer.videoWithCurrentPlaybackInfo
        playlistIterator.pause(videoWithPlaybackInfo)
        playlistIterator.removeListener(this)
        videoPlayer.destroy()
        videoPlayer.removeListener(this)
        handler.removeCallbacks(hidePlaybackControlsRunnable)
    }

    override fun onStop() {
        super.onStop()
        videoPlayer.destroy()
        videoPlayer.removeListener(this)
        stopPlaybackTimer()
    }

    override fun onDestroy() {
        super.onDestroy()
        videoPlayer.destroy()
        stopPlaybackTimer()
    }

    /**
     * The outgoing video's progress is logged before jumpToVideo, because after the jump the
     * player reports the new video. The watch count rises first, so shouldLoadAd in the following
     * playVideo sees the new count.
     */
    override fun videoSelected(video: Video) {
        showPlaybackControls(false)
        appViewModel.incrementVideoWatchCount()
        logPlaybackDurationEvent(videoPlayer.video)
        playlistIterator.jumpToVideo(video)
        logVideoEvent("Video Select", video)
    }

    override fun videoFocused(video: Video, selected: Boolean) {
    }

    override fun onVideoLoaded(video: Video) {
    }

    // PlaybackControls Listener
    override fun onPlayPauseClicked(playPauseButton: ImageButton) {
        togglePlayback()
    }

    /**
     * Same order as videoSelected: the count rises and the current video's progress is logged
     * before the iterator moves on.
     */
    override fun onNextClicked(nextButton: ImageButton) {
        showPlaybackControls(false)
        appViewModel.incrementVideoWatchCount()
        val video = videoPlayer.video
        logPlaybackDurationEvent(video)
        playlistIterator.next(false)
    }

    override fun onPreviousClicked(previousButton: ImageButton) {
        showPlaybackControls(false)
        appViewModel.incrementVideoWatchCount()
        val video = videoPlayer.video
        logPlaybackDurationEvent(video)
        playlistIterator.previous()
    }

    override fun onClosedCaptionsClicked(closedCaptionButton: ImageButton) {
        toggleClosedCaptions()
    }

    /**
     * Updating right after the seek shows the new position at once instead of up to a second
     * later.
     */
    override fun onSeekedToPlaybackInfo(playbackInfo: VideoPlaybackInfo) {
        videoPlayer.seekTo(playbackInfo.position)
        playbackControls.update(videoPlayer)
    }

    override fun onPlaybackControlVisibilityChanged(visible: Boolean) {
        // While the controls are visible the player view cannot take focus, so D-pad keys reach
        // the controls. Once they are hidden, focus returns to the player view so its key listener
        // gets the remote's keys again.
        playerView.isFocusable = !visible
        if (!visible) {
            playerView.requestFocus()
        }
    }

    // Player Listener
    override fun onVideoStarted(video: Video) {
        logVideoEvent("Video Start", video)
        (activity as MainActivity).setCurrentPlayingVideo(video)
    }

    override fun onVideoPaused(video: Video) {
        logVideoEvent("Video Pause", video)
    }

    override fun onVideoResumed(video: Video) {
        logVideoEvent("Video Resume", video)
    }

    override fun onVideoComplete(video: Video) {
        logVideoEvent("Video Complete", video)
        // Counting the finished video before advancing lets the ad decision for the next video
        // include it.
        appViewModel.incrementVideoWatchCount()
        playlistIterator.next(true)
    }

    override fun onError(exception: Exception, video: Video) {
        Log.d("ADS", "Error: ${exception.localizedMessage}")
    }

    override fun onAdStarted(video: Video) {
        Log.d("ADS", "On Ad Started")
        isPlayingAd = true
        logVideoEvent("Ad Start", video)
    }

    override fun onAdEnded(video: Video) {
        Log.d("ADS", "On Ad Ended")
        isPlayingAd = false
        logVideoEvent("Ad Complete", video)
        // Focus goes back to the player view so its key listener handles remote keys after the ad.
        playerView.requestFocus()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _viewBinding = null
    }

    override fun playVideo(video: Video, recommended: Boolean) {
        // The timer stops first, so the one-second updates never read a player that is being
        // replaced; load releases the previous player.
        stopPlaybackTimer()
        val adInfo = appViewModel.getAdInfo(video)
        val closedCaptioningEnabled = appViewModel.isClosedCaptioningEnabled()
        val shouldLoadAd = shouldLoadAd()
        videoPlayer.load(checkNotNull(context), video, adInfo, shouldLoadAd)
        videoPlayer.enableClosedCaptions(closedCaptioningEnabled)
        // Seeks to the position the resizable view saved, once, between load and play.
        if(fromResizableVideoView){
            videoPlayer.seekTo(appViewModel.currentVideoSeekTime)
            fromResizableVideoView = false
        }
        videoPlayer.play()
        Log.d("Test", "Loaded video from FullscreenVideoPlayerFragment")
        playbackControls.setVideo(video)
        // Resets the controls and marks the video in the shelf before the timer starts its
        // one-second refreshes.
        playbackControls.reset()
        playbackControls.selectRecommendedVideo(video,recommended)
        startPlaybackTimer()
        view?.requestFocus()
    }

    override fun pauseVideo(video: Video) {
        videoPlayer.pause()
        stopPlaybackTimer()
    }

    /**
     * With an adCadence of 3, watch counts 3 and 6 load an ad, while 0, 1, 2 and 4 do not; a count
     * of 0 never loads one.
     */
    private fun shouldLoadAd() : Boolean {
        val watchCount = appViewModel.getVideoWatchCount()
        if(watchCount == 0 || (watchCount % adConfigModel.adCadence) != 0 ){
            Log.d("ADS", "Should Load ad: False")
            return false
        }
        else{
            Log.d("ADS", "Should Load ad: True")
            return true
        }
    }

    private fun startPlaybackTimer() {
        // Removing first keeps a single update chain, so repeated calls never stack several
        // one-second loops.
        stopPlaybackTimer()
        handler.postDelayed(playbackRunnable, timerInterval)
    }

    private fun stopPlaybackTimer() {
        handler.removeCallbacks(playbackRunnable)
    }

    private fun togglePlayback() {
        if (videoPlayer.isPaused) {
            videoPlayer.resume()
        } else {
            videoPlayer.pause()
        }
        // Refreshes the controls so the play/pause state shows the toggle at once.
        playbackControls.update(videoPlayer)
    }

    private fun toggleClosedCaptions() {
        // The new setting is stored in the view model as well as on the player, so the next
        // playVideo applies it too.
        val enabled = !appViewModel.isClosedCaptioningEnabled()
        appViewModel.enableClosedCaptions(enabled)
        videoPlayer.enableClosedCaptions(enabled)
        playbackControls.update(videoPlayer)
    }

    private fun showPlaybackControls(show: Boolean, animate: Boolean = false) {
        if (show) {
            playbackControls.show(animate)
        } else {
            playbackControls.hide()
        }
    }
    /**
     * Returns true for every key, so the player view consumes all keys it receives.
     */
    private val playerViewOnKeyListener = View.OnKeyListener { v, keyCode, event ->
        when (keyCode) {
            KEYCODE_MEDIA_PLAY_PAUSE -> {
                // Only ACTION_DOWN is acted on, so one press toggles playback once rather than
                // again on key up.
                if (event.action == ACTION_DOWN) {
                    togglePlayback()
                }
            }
            KEYCODE_BACK -> {
                if (event.action == ACTION_DOWN) {
                    // Resets the watch count and saves the current position for the resizable view
                    // before going back; playerView.player!! throws if no player is attached.
                    appViewModel.resetVideoWatchCount()
                    appViewModel.currentVideoSeekTime = playerView.player!!.currentPosition
                    activity?.onBackPressedDispatcher?.onBackPressed()
                }
            }
            else -> {
                // Any other key opens the controls with animation, unless an ad is playing.
                if (!isPlayingAd) {
                    showPlaybackControls(true, true)
                }
            }
        }
        true
    }

    private fun logVideoEvent(action: String, video: Video) {
        val videoTitle = video.title
        val collectionTitle = playlistIterator.playlist.title
        // Live videos go under a separate category, and the device dimension depends on
        // Utils.isAmazon.
        val category = if (video.isLive) "Livestream Videos" else "Videos"
        val device = if (Utils.isAmazon()) {"firetv"} else {"androidtv"}

            // Custom dimensions: 1 holds the playlist title, 2 is always "true", 8 the device
            // string and 10 the video's analytics slug.
            analyticsService.logEvent(
                    HitBuilders.EventBuilder(category,action)
                            .setLabel(videoTitle)
                            .setCustomDimension(1, collectionTitle)
                            .setCustomDimension(2, "true")
                            .setCustomDimension(8, device)
                            .setCustomDimension(10, video.metaData.analyticsSlug)
            )
    }

    private fun logPlaybackDurationEvent(video: Video) {
        val playbackInfo = videoPlayer.playbackInfo
        val duration = playbackInfo.duration
        val position = playbackInfo.position
        // A zero duration divides by 1 instead, so progress equals the raw position; a position of
        // 0 then gives 0.
        val progress = position.toFloat() / (if (duration == 0L) 1L else duration)

        // Progress in (0.25, 0.5] maps to "Video 50%", (0.5, 0.9) to "Video 75%" and 0.9 or more
        // to "Video Complete". Every other value, including zero, maps to "Video 25%".
        val eventAction = when {
            // For a 120-unit duration, position 30 gives exactly 0.25 and logs "Video 25%",
            // position 60 gives 0.5 and logs "Video 50%", and position 108 gives 0.9 and logs
            // "Video Complete".
            progress > 0.25 && progress <= 0.5 -> "Video 50%"
            progress > 0.5 && progress < 0.9 -> "Video 75%"
            progress >= 0.9 -> "Video Complete"
            else -> "Video 25%"
        }
        logVideoEvent(eventAction, video)
        // "Video Skip" is logged for every progress below 0.9, and "View End" follows in every
        // case.
        if(eventAction != "Video Complete"){
            logVideoEvent("Video Skip", video)
        }
        logVideoEvent("View End",video)
    }

    companion object {
        /**
         * The argument keys must match the ones onCreate reads; playlistType is stored by its enum
         * name and parsed back with enumValueOf.
         */
        fun create(playlistType: PlaylistType, fromResizableView: Boolean): FullScreenVideoPlayerFragment {
            val fragment = FullScreenVideoPlayerFragment()
            val args = Bundle()
            args.putString("playlist", playlistType.name)
            args.putBoolean("fromResizableView", fromResizableView)
            fragment.arguments = args
            return fragment
        }
    }

    private val hidePlaybackControlsRunnable = Runnable { showPlaybackControls(false)}
}
