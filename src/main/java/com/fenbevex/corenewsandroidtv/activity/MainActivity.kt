package com.fenbevex.corenewsandroidtv.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import com.google.android.gms.analytics.HitBuilders
import com.mobdub.channel.KSBY.R
import com.fenbevex.corenewsandroidtv.application.TvApplication
import com.fenbevex.corenewsandroidtv.fragment.epg.EpgFragment
import com.fenbevex.corenewsandroidtv.fragment.home.HomeFragment
import com.fenbevex.corenewsandroidtv.fragment.loading.LoadingFragment
import com.fenbevex.corenewsandroidtv.fragment.main.MainFragment
import com.fenbevex.corenewsandroidtv.fragment.search.SearchFragment
import com.fenbevex.corenewsandroidtv.fragment.snipe.SnipeFragment
import com.fenbevex.corenewsandroidtv.fragment.video.FullScreenVideoPlayerFragment
import com.fenbevex.corenewsandroidtv.model.appcontent.AppContent
import com.fenbevex.corenewsandroidtv.model.playlist.PlaylistType
import com.fenbevex.corenewsandroidtv.model.videos.Video
import com.fenbevex.corenewsandroidtv.service.analytics.AnalyticsService
import com.fenbevex.corenewsandroidtv.util.Utils
import com.fenbevex.corenewsandroidtv.viewmodel.TvAppViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class MainActivity : AppCompatActivity(),
        HomeFragment.Listener,
        SearchFragment.Listener {

    private val tvAppViewModel: TvAppViewModel by viewModel()
    private val analyticsService by inject<AnalyticsService>()

    private val loadingFragment = LoadingFragment()
    private val mainFragment = MainFragment()
    private val epgFragment = EpgFragment()
    private var appContent = AppContent.EMPTY
    private val configuration = TvApplication().getAppConfiguration()
    private var currentPlayingVideo: Video? = null

    private var allowAutoFullscreen = configuration.automaticFullscreen
    private var fullscreenHandler = Handler(Looper.getMainLooper())
    private var heartbeatHandler = Handler(Looper.getMainLooper())
    private val mainHandler = Handler(Looper.getMainLooper())

    // Runnable to handle automatic fullscreen after timeout inactivity
    private var fullscreenRunnable = Runnable {
        // Posted in onCreate and onRestart after fullscreenTimeout seconds (e.g. 30 becomes
        // 30000 ms). Clearing the flag makes it fire at most once.
        if (allowAutoFullscreen) {
            timerOpenFullscreen()
            allowAutoFullscreen = false
        }
    }

    // Observer listening to the loaded app content
    private val appContentObserver = Observer<AppContent> { appContent ->
        this.appContent = appContent
        mainFragment.setAppContent(appContent)
    }

    // Listener to handle the back stack changed, making sure that after all fragments are removed from the back stack
    // the main fragment is told that the fullscreen player got closed
    private val backStackChangedListener = FragmentManager.OnBackStackChangedListener {
        // Snipes are also on the back stack, so the count reaches zero only once both the player
        // and any snipe are gone.
        if (supportFragmentManager.backStackEntryCount == 0) {
            mainFragment.backFromFullscreenPlayer()
        } else if (supportFragmentManager.findFragmentByTag(KEY_FRAGMENT_LIVE_SNIPE) == null) {
            // With no snipe over it, the fullscreen player holds the focus for its key listener.
            supportFragmentManager.findFragmentByTag(KEY_FRAGMENT_VIDEO)?.view?.requestFocus()
        }
    }

    // Runnable for logging Heartbeat
    private var heartbeatRunnable: Runnable = object : Runnable {
        override fun run() {
            logHeartbeat()
            // Reposting itself makes the heartbeat repeat every 60000 ms (one minute) until the
            // callbacks are removed.
            heartbeatHandler.postDelayed(this, 60000)
        }
    }

    // Runnable for removing the loading fragment
    private val stopLoadingRunnable = Runnable {
        removeLoadingFragment()
    }

    // region Override Methods

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Add main fragment followed by loading fragment to the fragment manager
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.main_fragment_container, mainFragment, KEY_FRAGMENT_MAIN)
        // Added after the main fragment in the same container, so it draws on top until
        // removeLoadingFragment runs.
        transaction.add(R.id.main_fragment_container, loadingFragment, KEY_FRAGMENT_LOADING)
        transaction.commit()

        // Add listener for back stack changes and app content updates
        supportFragmentManager.addOnBackStackChangedListener(backStackChangedListener)
        tvAppViewModel.appContent.observe(this, appContentObserver)

        // The view model follows this activity's lifecycle until onDestroy removes it.
        lifecycle.addObserver(tvAppViewModel)

        // Run setup for fullscreen handler to automatically open fullscreen after a period of inactivity
        fullscreenHandler.postDelayed(fullscreenRunnable, configuration.fullscreenTimeout.toLong() * 1000)
    }

    override fun onResume() {
        super.onResume()
        // Run handler to log heartbeat after user has been in app for more than a minute
        heartbeatHandler.postDelayed(heartbeatRunnable, 60000)
    }

    /**
     * Runs on every resume, so the loading removal is posted again each time, 2000 ms later.
     */
    override fun onResumeFragments() {
        super.onResumeFragments()
        // Remove the loading fragment 2 seconds after the fragments are resumed
        mainHandler.postDelayed(stopLoadingRunnable, 2000)
    }

    override fun onPause() {
        super.onPause()

        // If the user exits the app, remove any pends of the heartbeat handler
        heartbeatHandler.removeCallbacks(heartbeatRunnable)
    }

    /**
     * Back after onStop: the automatic fullscreen that onStop cancelled waits its timeout again.
     */
    override fun onRestart() {
        super.onRestart()
        if (allowAutoFullscreen) {
            fullscreenHandler.postDelayed(fullscreenRunnable, configuration.fullscreenTimeout.toLong() * 1000)
        }
    }

    override fun onStop() {
        // If the user exits the app, remove any pends of the heartbeat handler and clear the back stack
        heartbeatHandler.removeCallbacks(heartbeatRunnable)
        // Once stopped, a fragment transaction throws: the loading removal and automatic
        // fullscreen are posted again by onResumeFragments and onRestart.
        mainHandler.removeCallbacks(stopLoadingRunnable)
        fullscreenHandler.removeCallbacks(fullscreenRunnable)
        // Popping every entry inclusively closes the fullscreen player and any snipe when the app
        // is left. The back stack then reaches zero, so the listener tells the main fragment the
        // player closed. It runs before super.onStop(), after which the state is saved and a pop
        // throws.
        supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Remove all listeners
        supportFragmentManager.removeOnBackStackChangedListener(backStackChangedListener)
        tvAppViewModel.appContent.removeObserver(appContentObserver)
        mainHandler.removeCallbacks(stopLoadingRunnable)

        lifecycle.removeObserver(tvAppViewModel)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Disable automatic fullscreen after the first key press
        // This prevents fullscreen from opening automatically on top of whatever screen the user's is on
        if (allowAutoFullscreen) {
            // Any key press before the timeout cancels the pending auto fullscreen for the rest of
            // this activity.
            fullscreenHandler.removeCallbacks(fullscreenRunnable)
            allowAutoFullscreen = false
        }

        return super.onKeyDown(keyCode, event)
    }

    // endregion

    // region Listener Override Methods

    override fun onPlayerViewClicked(playerView: View, video: Video) {
        // Carries the inline player's position over, so fullscreen continues where the preview
        // was.
        tvAppViewModel.currentVideoSeekTime = video.playbackInfo.position
        mainFragment.openedFullScreenPlayer()
        openFullscreenPlayer(liveStream = true)
    }

    // endregion

    // region Listener Video Override Methods

    override fun onVideoSelected(video: Video) {
        val playlistType = PlaylistType.HOME
        // Moves the home playlist to the picked video, so the fullscreen player starts there and
        // continues through that playlist.
        tvAppViewModel.getPlaylistIterator(playlistType).jumpToVideo(video)
        // This must come before openFullscreenPlayer, whose default argument reads the last
        // playlist type.
        tvAppViewModel.lastPlaylistType = playlistType
        // A picked video starts from the beginning rather than at a previous seek time.
        tvAppViewModel.currentVideoSeekTime = 0
        mainFragment.openedFullScreenPlayer()
        openFullscreenPlayer()
    }

    override fun onVideoLoaded(video: Video) {
    }

    override fun onVideoStarted(video: Video) {
        // Read by logHeartbeat to label and title the analytics event.
        currentPlayingVideo = video
    }

    override fun onVideoPaused(video: Video) {
    }

    override fun onVideoResumed(video: Video) {
    }

    override fun onVideoComplete(video: Video) {
        tvAppViewModel.getPlaylistIterator(PlaylistType.HOME).next(true)
    }

    override fun onAdStarted(video: Video) {
    }

    override fun onAdEnded(video: Video) {
        tvAppViewModel.resetVideoWatchCount()
    }

    // endregion

    // region Listener Search Override Methods

    override fun searchResultClicked(view: View, video: Video, searchResults: List<Video>) {
        mainFragment.openedSearchResults()
        val playlistType = PlaylistType.SEARCH
        tvAppViewModel.getPlaylistIterator(playlistType).jumpToVideo(video)
        tvAppViewModel.lastPlaylistType = playlistType
        openFullscreenPlayer()
    }

    // endregion

    // region Private Methods

    private fun removeLoadingFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.remove(loadingFragment)
        transaction.commit()
    }

    private fun timerOpenFullscreen() {
        mainFragment.openedFullScreenPlayer()
        openFullscreenPlayer()
    }

    /**
     * The default playlist type is read at each call, so callers must set the last playlist type
     * before calling this.
     */
    private fun openFullscreenPlayer(playlistType: PlaylistType = tvAppViewModel.lastPlaylistType, liveStream: Boolean = false) {
        val fullpscreenVideoPlayerFragment = FullScreenVideoPlayerFragment.create(playlistType, liveStream)
        val transaction = supportFragmentManager.beginTransaction()
        // Added rather than replaced, so the main fragment stays underneath. The back stack entry
        // lets Back close the player.
        transaction.add(R.id.main_fragment_container, fullpscreenVideoPlayerFragment, KEY_FRAGMENT_VIDEO)
        transaction.addToBackStack(KEY_FRAGMENT_VIDEO)
        transaction.commit()
    }

    // endregion

    // region Public Methods

    /**
     * Opens the snipe on top of the fullscreen player, if the fullscreen player is visible
     * and no live snipe is currently shown.
     */
    override fun showSnipe(video: Video) {
        val videoPlayerFragment: FullScreenVideoPlayerFragment? = supportFragmentManager.findFragmentByTag(KEY_FRAGMENT_VIDEO) as FullScreenVideoPlayerFragment?

        if (videoPlayerFragment != null && videoPlayerFragment.isVisible) {
            val liveSnipeFragment =  supportFragmentManager.findFragmentByTag(KEY_FRAGMENT_LIVE_SNIPE) as SnipeFragment?

            // Live snipe does not go on top of previous live snipe
            if (liveSnipeFragment != null && liveSnipeFragment.isVisible) {
                return
            }

            val snipeFragment = SnipeFragment.create(video)
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.main_fragment_container, snipeFragment, KEY_FRAGMENT_LIVE_SNIPE)
            // Back closes the snipe before the player underneath it.
            transaction.addToBackStack(KEY_FRAGMENT_LIVE_SNIPE)
            transaction.commit()
        }
    }

    fun setCurrentPlayingVideo(video: Video?) {
        this.currentPlayingVideo = video
    }


    // endregion

    /**
     * Logs a heartbeat event to the analytics service
     */
    private fun logHeartbeat() {
        // The label is "Livestream Videos" only while a live video is playing; with no video or a
        // non-live one it is "Videos".
        val eventVideoLabel =
            if (currentPlayingVideo != null && currentPlayingVideo!!.isLive)
                "Livestream Videos"
            else
                "Videos"
        Log.d("heartbeat", "heartbeat $eventVideoLabel")
        val videoTitle =
            currentPlayingVideo?.title ?: ""
        analyticsService.logEvent(HitBuilders.EventBuilder(eventVideoLabel, "minute")
            .setLabel(videoTitle)
            .setCustomDimension(2, "true")
            .setCustomDimension(8, if (Utils.isAmazon()) "firetv" else "androidtv")
        )
    }

    companion object {
        private const val KEY_FRAGMENT_MAIN = "main_fragment"
        private const val KEY_FRAGMENT_LOADING = "loading_fragment"
        private const val KEY_FRAGMENT_VIDEO = "video_player"
        private const val KEY_FRAGMENT_LIVE_SNIPE = "live_snipe"
    }
}
