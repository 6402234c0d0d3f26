package com.fenbevex.corenewsandroidtv.fragment.home

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.Observer

import com.google.android.exoplayer2.ui.PlayerView
import com.mobdub.channel.KSBY.R
import com.fenbevex.corenewsandroidtv.controller.home.DefaultHomePlayerViewController
import com.fenbevex.corenewsandroidtv.controller.home.HomePlayerViewController
import com.fenbevex.corenewsandroidtv.controller.player.ExoplayerPlayer
import com.fenbevex.corenewsandroidtv.controller.player.Player
import com.fenbevex.corenewsandroidtv.data.videos.Shelf
import com.fenbevex.corenewsandroidtv.databinding.FragmentHomeBinding
import com.fenbevex.corenewsandroidtv.iterator.playlist.PlaylistIterator
import com.fenbevex.corenewsandroidtv.mediator.ShelfTabsMediator
import com.fenbevex.corenewsandroidtv.model.appcontent.AppContent
import com.fenbevex.corenewsandroidtv.model.playlist.Playlist
import com.fenbevex.corenewsandroidtv.model.playlist.PlaylistType
import com.fenbevex.corenewsandroidtv.model.videos.Video
import com.fenbevex.corenewsandroidtv.util.Utils
import com.fenbevex.corenewsandroidtv.view.base.SimpleHorizontalSpacingItemDecoration
import com.fenbevex.corenewsandroidtv.view.shelf.adapter.ShelfTabsRecyclerAdapter
import com.fenbevex.corenewsandroidtv.view.video.adapter.VideosRecyclerAdapter
import com.fenbevex.corenewsandroidtv.viewmodel.TvAppViewModel

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/** Home screen with the player, shelf tabs and the videos of the selected shelf. **/
class HomeFragment : Fragment(), ShelfTabsRecyclerAdapter.Listener,
    VideosRecyclerAdapter.Listener,
    HomePlayerViewController.Listener, Player.Listener, PlaylistIterator.Listener {

    private val logTag = HomeFragment::class.java.simpleName

    private var _viewBinding: FragmentHomeBinding? = null
    /**
     * Throws outside the span from onCreateView to onDestroyView, because _viewBinding is null
     * then.
     */
    private val viewBinding
        get() = _viewBinding!!

    private lateinit var listener: Listener

    /**
     * Created in onViewCreated for each view, so it plays in that view's PlayerView.
     */
    private lateinit var videoPlayer: ExoplayerPlayer

    private val appViewModel: TvAppViewModel by sharedViewModel()

    /** App content. **/
    private var appContent = AppContent.EMPTY

    /** Determines whether this is the first launch of this Fragment. **/
    private var isFirstLaunch = true

    /** Determines whether a UI refresh is required. **/
    private var needsUpdate = true

    /**
     * Set to false only by backFromFullscreen, so the expand triggered by that focus request is
     * instant; the focus listener resets it to true straight after.
     */
    private var animatePlayerExpand = true

    /** Handler that drives the refresh cycle. **/
    private val refreshHandler = Handler(Looper.getMainLooper())

    /** Defers UI logic to the [DefaultHomePlayerViewController]. **/
    private lateinit var homePlayerViewController: HomePlayerViewController

    /** Layout view that is controlled by the [DefaultHomePlayerViewController]. **/
    private lateinit var homeContainer: ConstraintLayout

    private lateinit var playerViewHorizontalGuideline: Guideline
    private lateinit var playerGridSeparator: Guideline

    private lateinit var playerContainer: View

    private lateinit var playerView: PlayerView

    private var shelfVideoAdapters = mutableMapOf<Shelf, VideosRecyclerAdapter>()

    private var videoAdapter: VideosRecyclerAdapter? = null

    private var selectedShelf: Shelf? = null

    private var activeShelf: Shelf? = null

    private lateinit var shelfTabsAdapter: ShelfTabsRecyclerAdapter

    private lateinit var shelfGridView: VerticalGridView

    private var isFullscreen: Boolean = false

    private var oldLiveVideoName: String = ""

    // This mediator is used to sync the first/last positions of the shelf and video adapters.
    private val shelfTabsMediator = ShelfTabsMediator()

    /** Handles player focus changes. **/
    private val playerFocusListener = View.OnFocusChangeListener { _, hasFocus ->

        if (hasFocus) {
            homePlayerViewController.expand(animatePlayerExpand)
            animatePlayerExpand = true
        } else {
            homePlayerViewController.compress()
        }
    }

    /** Shelf tabs grid view. **/
    private lateinit var shelfTabsGridView: HorizontalGridView

    /** Registers this fragment as a [PlaylistIterator.Listener] and creates the shelf tabs adapter. **/
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set listeners
        appViewModel.getPlaylistIterator(PlaylistType.HOME).addListener(this)
        appViewModel.getPlaylistIterator(PlaylistType.SEARCH).addListener(this)

        shelfTabsAdapter = ShelfTabsRecyclerAdapter()
        shelfTabsAdapter.addListener(this)

        Log.d(logTag, "onCreate")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host activity must implement Listener, or this cast throws ClassCastException.
        listener = context as Listener
        Log.d(logTag, "onAttach")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Log.d(logTag, "onCreateView")

        _viewBinding = FragmentHomeBinding.inflate(inflater, container, false)

        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Initialize View fields
        homeContainer = viewBinding.homeContainer

        playerGridSeparator = viewBinding.playerGridSeparator

        playerViewHorizontalGuideline = viewBinding.homePlayer.separatorGuideline

        // Initialize shelf tabs
        shelfTabsGridView = viewBinding.gridViewShelfTabs
        shelfTabsGridView.adapter = shelfTabsAdapter

        val spacingDimen: Int = Utils.convertDpToPixel(requireContext(), 10)
        val startPadding: Int = requireContext().resources
            .getDimension(R.dimen.homeHorizontalMargin).toInt()
        val endPadding: Int = requireContext().resources
            .getDimension(R.dimen.homeHorizontalMargin).toInt()
        val spaceWidth: Int = spacingDimen
        val spaceHeight: Int = 0
        shelfTabsGridView.addItemDecoration(
            SimpleHorizontalSpacingItemDecoration(
                spaceWidth,
                spaceHeight,
                startPadding,
                endPadding,
                shelfTabsAdapter
            )
        )

        // Initialize videos list
        shelfGridView = viewBinding.contentGrid
        shelfGridView.setHasFixedSize(true)
        // The column count 4 must match the value passed to selectVideo and to each
        // VideosRecyclerAdapter.
        shelfGridView.setNumColumns(4)
        // Zero offsets keep the focused row aligned to the top edge of the grid.
        shelfGridView.windowAlignmentOffsetPercent = 0f
        shelfGridView.itemAlignmentOffsetPercent = 0f

        // Initialize player
        playerContainer = viewBinding.homePlayer.playerContainer
        playerContainer.onFocusChangeListener = playerFocusListener

        playerView = viewBinding.homePlayer.playerView
        playerView.clipToOutline = true
        videoPlayer = ExoplayerPlayer(playerView)

        // Initialize controller
        val expandedHeight = resources.getDimension(R.dimen.shelf_height).toInt()
        homePlayerViewController = DefaultHomePlayerViewController(
            requireContext(), expandedHeight, homeContainer,
            playerViewHorizontalGuideline, playerGridSeparator
        )
        homePlayerViewController.setListener(this)
        homePlayerViewController.expand(animatePlayerExpand)

        // Populates recycler views with aggregated data
        appViewModel.appContent.observe(this, appContentObserver)
    }

    override fun onResume() {
        Log.d(logTag, "onResume")

        super.onResume()

        playerView.onResume()

        videoPlayer.addListener(this)

        // Schedule a periodic refresh
        refreshHandler.postDelayed(refreshRunnable, FIVE_MINUTES_MILLISECONDS)
    }

    override fun onPause() {
        Log.d(logTag, "onPause")

        super.onPause()

        // Saves the current playback position through the iterator before the player is destroyed
        // below; reversing the order would lose that position.
        pausePlayback()

        playerView.onPause()
        videoPlayer.pause()
        videoPlayer.destroy()
        videoPlayer.removeListener(this)

        // Cancels the pending refresh so the loop stops while paused; onResume posts it again, so
        // only one callback is pending.
        refreshHandler.removeCallbacks(refreshRunnable)
    }

    override fun onStop() {
        Log.d(logTag, "onStop")

        super.onStop()

        videoPlayer.destroy()
        videoPlayer.removeListener(this)

        refreshHandler.removeCallbacks(refreshRunnable)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        _viewBinding = null
        // A new view gets its own adapters and starts playback from the content, as the first did.
        isFirstLaunch = true
        shelfVideoAdapters.clear()

        // The observer is registered with the fragment rather than the view lifecycle, so it is
        // removed here to stop updates from reaching views after the binding is cleared.
        appViewModel.appContent.removeObserver(appContentObserver)
    }

    override fun onDestroy() {
        Log.d(logTag, "onDestroy")

        super.onDestroy()

        // Unset listeners
        appViewModel.getPlaylistIterator(PlaylistType.HOME).removeListener(this)
        appViewModel.getPlaylistIterator(PlaylistType.SEARCH).removeListener(this)
    }

    /** API **/
    fun resumePlayback() {
        appViewModel.getPlaylistIterator(appViewModel.lastPlaylistType).resume()
    }

    /** API **/
    fun pausePlayback() {
        val video = getVideoWithCurrentPlaybackInfo()
        appViewModel.getPlaylistIterator(appViewModel.lastPlaylistType).pause(video)
    }

    /** API **/
    fun backFromFullscreen() {
        isFullscreen = false

        // Resume playback and show last video
        val lastPlaylistIterator = appViewModel.getPlaylistIterator(appViewModel.lastPlaylistType)

        // A paused iterator continues where it stopped; otherwise playback starts from the
        // beginning of the playlist.
        if (lastPlaylistIterator.isPaused) lastPlaylistIterator.resume()
        else lastPlaylistIterator.start()

        animatePlayerExpand = false
        // Gaining focus runs playerFocusListener, which expands the player without animation
        // because animatePlayerExpand was just cleared.
        playerContainer.requestFocus()
    }

    /** API **/
    fun openedFullscreenPlayer() {
        // Captures the playback position before the inline player is released for the fullscreen
        // player.
        pausePlayback()

        videoPlayer.destroy()

        isFullscreen = true
    }

    /** Updates UI [if update is needed]. **/
    private fun updateUIIfNeeded(appContent: AppContent) {

        // Empty content leaves the current UI untouched.
        if (!appContent.isEmpty && needsUpdate) {
            updateUI(appContent.shelves, appContent.playlist)

            // Handle the Live use case
            val video = appContent.playlist.videoAtPosition(0)

            if (video.isLive) {
                // An empty name means no live title is recorded yet: the first live video is only
                // remembered, and no snipe is shown for it.
                if (oldLiveVideoName == "") {
                    oldLiveVideoName = video.title
                }

                // A snipe is shown only when the first video is live and its title differs from
                // the last live title seen, e.g. a new live event replacing the previous one.
                if (video.title != oldLiveVideoName) {
                    oldLiveVideoName = video.title
                    listener.showSnipe(video)
                }
            }
        }
    }

    /** Invoked when an [AppContent] is received. **/
    private fun updateUI(shelves: List<Shelf>, homePlaylist: Playlist) {
        // Set/update adapters
        shelfTabsAdapter.setShelves(shelves)

        // Keeps the user's choice across refreshes; only the first content picks the first shelf,
        // and an empty list leaves it null.
        if (selectedShelf == null) selectedShelf = shelves.firstOrNull()

        updateShelfAdapters(shelves)

        // On first launch, show the videos of the selected shelf
        if (isFirstLaunch) {
            selectedShelf?.let { setShelfVideoAdapter(it) }
        }

        // When content arrives while fullscreen, isFirstLaunch stays true, so loading the home
        // playlist and starting playback wait for the first update received outside fullscreen.
        if (!isFullscreen && isFirstLaunch) {
            loadShelvesPlaylist(homePlaylist)

            isFirstLaunch = false

            // Resume playback and show last video
            val lastPlaylistIterator = appViewModel.getPlaylistIterator(
                appViewModel.lastPlaylistType
            )

            // A paused iterator continues where it stopped; otherwise playback starts from the
            // beginning of the playlist.
            if (lastPlaylistIterator.isPaused) lastPlaylistIterator.resume()
            else lastPlaylistIterator.start()
        }

        // UI is up to date
        needsUpdate = false
    }

    /** Loads the shelf playlist. **/
    private fun loadShelvesPlaylist(playlist: Playlist) {
        appViewModel.getPlaylistIterator(PlaylistType.HOME).playlist = playlist
    }

    //// Start ShelfTabsRecyclerAdapter.Listener ////

    /** Invoked when the shelf adapter is notified a shelf was selected. **/
    override fun shelfSelected(shelf: Shelf) {
        selectedShelf = shelf

        setShelfVideoAdapter(shelf)
    }

    override fun shelfFocusChanged(shelf: Shelf, hasFocus: Boolean) {
        // no-op
    }

    //// End ShelfTabsRecyclerAdapter.Listener ////

    //// Start VideosRecyclerAdapter.Listener ////

    /** Invoked when a video in the shelf should play. **/
    override fun playVideo(video: Video, skipScroll: Boolean) {
        videoPlayer.destroy()

        if (!isFullscreen) {
            homePlayerViewController.setPlayingVideo(video)

            val adInfo = appViewModel.getAdInfo(video)
            val closedCaptioningEnabled = appViewModel.isClosedCaptioningEnabled()
            val seekTime = appViewModel.currentVideoSeekTime

            // Throws if the fragment is not attached to a context.
            videoPlayer.load(context!!, video, adInfo, false)
            videoPlayer.enableClosedCaptions(closedCaptioningEnabled)

            // Seeks only strictly inside the video: a seek time of 0, or one at or past the
            // duration, leaves playback starting at the beginning.
            if (seekTime > 0 && seekTime < video.playbackInfo.duration) {
                videoPlayer.seekTo(seekTime)
            }

            videoPlayer.play()

            // The grid scrolls to the selected video unless skipScroll is true.
            videoAdapter?.selectVideo(shelfGridView, 4, video, !skipScroll)

            // Only the adapter of the previously active shelf is deselected, so a highlight never
            // remains in two shelves; playing within the same shelf deselects nothing.
            val previousShelf = activeShelf
            activeShelf = selectedShelf

            // Deselect all other adapters videos
            if (previousShelf != activeShelf && previousShelf != null) {
                shelfVideoAdapters[previousShelf]?.deselect()
            }
        }
    }

    /** Invoked when the video content should be paused. **/
    override fun pauseVideo(video: Video) {
        // The inline player is left alone while fullscreen.
        if (!isFullscreen) videoPlayer.pause()
    }

    private fun getVideoWithCurrentPlaybackInfo(): Video {
        return videoPlayer.videoWithCurrentPlaybackInfo
    }

    override fun videoFocusChanged(video: Video, hasFocus: Boolean) {
        // no-op
    }

    //// End VideosRecyclerAdapter.Listener ////

    //// Start Player.Listener ////

    /** Invoked when the video's playback has started. **/
    override fun onVideoStarted(video: Video) {
        listener.onVideoStarted(video)
    }

    /** Invoked when the video's playback has been paused. **/
    override fun onVideoPaused(video: Video) {
        listener.onVideoPaused(video)
    }

    /** Invoked when the existing video's playback has been resumed. **/
    override fun onVideoResumed(video: Video) {
        listener.onVideoResumed(video)
    }

    /** Invoked when the video's playback has been completed. **/
    override fun onVideoComplete(video: Video) {
        listener.onVideoComplete(video)
    }

    /** Invoked when the player has loaded the video and is ready for playback. **/
    override fun onVideoLoaded(video: Video) {
        listener.onVideoLoaded(video)
    }

    /** Invoked when an error occurred during the video's playback. **/
    override fun onError(exception: Exception, video: Video) {
        // no-op
    }

    //// End Player.Listener ////

    //// Start PlaylistIterator.Listener ////

    /** Invoked when the shelf list item should play. **/
    override fun videoSelected(video: Video) {
        selectedShelf?.let {
            val homePlaylistIterator = appViewModel.getPlaylistIterator(PlaylistType.HOME)

            Log.d("other4", homePlaylistIterator.playlist.title)
            Log.d("other4", it.title)

            // Replaces the home playlist with the selected shelf's videos, so the home iterator
            // then moves through that shelf.
            homePlaylistIterator.playlist =
                Playlist(title = it.title, videos = it.videos)

            listener.onVideoSelected(video)
        }
    }

    /** Invoked when the HomePlayerViewController's compressed state is triggered. **/
    override fun onCompressed() {
        // no-op
    }

    /** Invoked when the HomePlayerViewController's expanded state is triggered. **/
    override fun onExpanded() {
        // no-op
    }

    /** Invoked when the ad has ended. **/
    override fun onAdEnded(video: Video) {
        listener.onAdEnded(video)
    }

    /** Invoked when the ad has started. **/
    override fun onAdStarted(video: Video) {
        listener.onAdStarted(video)
    }

    //// End PlaylistIterator.Listener ////

    //// Start HomePlayerViewController.Listener ////

    override fun onPlayerViewClicked(playerView: View) {
        listener.onPlayerViewClicked(playerView, videoPlayer.videoWithCurrentPlaybackInfo)
    }

    //// End HomePlayerViewController.Listener ////

    /** Sets the new, associated video [or creates new adapter if one does not exist]. **/
    private fun setShelfVideoAdapter(shelf: Shelf) {
        // Adapters are cached per Shelf key, so returning to a shelf reuses its adapter and its
        // selection state.
        val videoAdapter = if (shelfVideoAdapters.containsKey(shelf)) shelfVideoAdapters[shelf]!!
        else {
            addShelfVideoAdapter(shelf)
        }

        // Synchronize the first/last positions of the shelf tabs and video grid view adapters.
        shelfTabsMediator.mediateNextFocusUp(shelfTabsAdapter)
        videoAdapter.setTabsMediator(shelfTabsMediator)

        shelfGridView.setAdapter(videoAdapter)

        this.videoAdapter = videoAdapter
    }

    /** Adds the [shelf] if we haven't seen it already. **/
    private fun addShelfVideoAdapter(shelf: Shelf): VideosRecyclerAdapter {
        val videoAdapter = VideosRecyclerAdapter(shelfGridView, 4, this)
        videoAdapter.setVideos(shelf.videos)

        shelfVideoAdapters[shelf] = videoAdapter

        return videoAdapter
    }

    /** Updates ShelfAdapters with new Shelves [if they are new]. **/
    private fun updateShelfAdapters(shelves: List<Shelf>) {
        // Known shelves get their videos refreshed in place and new ones get an adapter; shelves
        // missing from the list keep their cached adapter.
        for (s in shelves) {
            val videoAdapter = shelfVideoAdapters[s]

            if (videoAdapter == null) {
                addShelfVideoAdapter(s)
                continue
            }

            videoAdapter.setVideos(s.videos)
        }
    }

    //// Start Observers ////

    /** Requests fresh content every five minutes. **/
    private val refreshRunnable = object : Runnable {
        override fun run() {
            appViewModel.requestFreshContent()
            // Reposts itself, so requests repeat every five minutes until removeCallbacks runs.
            refreshHandler.postDelayed(this, FIVE_MINUTES_MILLISECONDS)
        }
    }

    /** Populates adapters with the latest [homePlaylist] and [shelves]. **/
    private val appContentObserver = Observer<AppContent> {
        appContent = it
        needsUpdate = true

        updateUIIfNeeded(appContent)
    }

    //// End Observers ////

    /** Handles actions for host activity, callbacks from this fragment. **/
    interface Listener {
        /** Invoked when the video player has its view clicked. **/
        fun onPlayerViewClicked(playerView: View, currentVideoInPlayer: Video)
        fun showSnipe(video: Video)
        fun onVideoStarted(video: Video)
        fun onVideoPaused(video: Video)
        fun onVideoResumed(video: Video)
        fun onVideoComplete(video: Video)
        fun onVideoLoaded(video: Video)
        fun onVideoSelected(video: Video)
        fun onAdEnded(adVideo: Video)
        fun onAdStarted(adVideo: Video)
    }

    private companion object {
        /**
         * 5 min × 60 s × 1000 ms = 300000 ms.
         */
        const val FIVE_MINUTES_MILLISECONDS = 300000L
    }
}
