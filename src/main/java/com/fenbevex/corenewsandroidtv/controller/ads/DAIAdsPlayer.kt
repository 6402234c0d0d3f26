/*
 * Plays a video through an ExoPlayer built on HLS sources, and can first ask the IMA SDK for a
 * dynamic-ad-insertion VOD stream. `load` stores the context, video and ad info, builds the
 * player, then either requests a stream or falls back to the plain stream URL. In the ad path, IMA
 * drives this object as its `VideoStreamPlayer`: it calls `loadUrl` with the stream to play and
 * reports ad breaks back. Any ad error, or ads being disabled, goes to `fallback`. ExoPlayer state
 * changes start the caption setup and the listener notifications, and `destroy` releases the
 * stream manager, the loader and the player.
 */
package com.fenbevex.corenewsandroidtv.controller.ads

import android.content.Context
import android.net.Uri
import android.util.Log
import android.view.ViewGroup
import android.webkit.WebSettings
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.StreamManager
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import com.google.ads.interactivemedia.v3.api.player.VideoStreamPlayer
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player.STATE_ENDED
import com.google.android.exoplayer2.Player.STATE_READY
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.fenbevex.corenewsandroidtv.controller.player.Player
import com.fenbevex.corenewsandroidtv.model.ads.AdInfo
import com.fenbevex.corenewsandroidtv.model.videos.Video
import com.fenbevex.corenewsandroidtv.model.videos.VideoPlaybackInfo
import com.fenbevex.corenewsandroidtv.repository.ads.AdConfigurationRepository

class DAIAdsPlayer(
        private val adConfigurationRepository: AdConfigurationRepository,
        private val adContainer: ViewGroup
) : Player, com.google.android.exoplayer2.Player.EventListener, AdsLoader.AdsLoadedListener, AdEvent.AdEventListener, AdErrorEvent.AdErrorListener, VideoStreamPlayer {

    /**
     * Set only by `load`; `initPlayer` and `loadUrl` read it, so either one running before `load`
     * throws an uninitialized-property error.
     */
    private lateinit var context: Context
    override var video: Video = Video.empty()
    private var adInfo: AdInfo = AdInfo()
    private var adsLoader: AdsLoader? = null
    private var streamManager: StreamManager? = null
    private var closedCaptionsEnabled: Boolean = false
    /**
     * Turns true on the first ready-and-playing state, so the started notification fires once; it
     * also tells `enableClosedCaptions` whether the tracks can be changed now.
     */
    private var notifiedStarted: Boolean = false
    private var exoplayer: SimpleExoPlayer? = null
    private val listeners: MutableList<Player.Listener> = mutableListOf()
    /**
     * Filled and emptied through `addCallback` and `removeCallback`; null callbacks are ignored.
     */
    private val callbacks: MutableList<VideoStreamPlayer.VideoStreamPlayerCallback> = mutableListOf()
    /**
     * One selector per instance, handed to each player `initPlayer` builds, so the caption
     * parameters set on it stay with it.
     */
    private val trackSelector = DefaultTrackSelector(AdaptiveTrackSelection.Factory())
    private val imaSdkFactory = ImaSdkFactory.getInstance()

    // Player Methods

    override fun addListener(listener: Player.Listener) {
        listeners.add(listener)
    }

    override fun removeListener(listener: Player.Listener) {
        listeners.remove(listener)
    }

    override val bufferedPercent: Int
       get() = exoplayer?.bufferedPercentage ?: 0

    /**
     * With no player this reports not paused, rather than paused.
     */
    override val isPaused: Boolean
        get() = exoplayer?.playWhenReady?.not() ?: false

    override fun getExoplayer(): com.google.android.exoplayer2.Player? {
        return exoplayer
    }

    override val playbackInfo: VideoPlaybackInfo
        get() {
            // With no player, both values are `C.TIME_UNSET` and go to `VideoPlaybackInfo.create`
            // as they are.
            val position = exoplayer?.currentPosition ?: C.TIME_UNSET
            val duration = exoplayer?.duration ?: C.TIME_UNSET
            return VideoPlaybackInfo.create(position, duration)
        }

    override fun seekTo(position: Long) {
        exoplayer?.seekTo(position)
    }

    override val videoWithCurrentPlaybackInfo: Video
        get() = video.updatePlaybackInfo(playbackInfo)

    /**
     * The player must exist before `loadAd` or `fallback` runs, because both paths end in
     * `loadUrl`, which prepares `exoplayer`.
     */
    override fun load(context: Context, video: Video, adInfo: AdInfo, adsEnabled: Boolean) {
        this.context = context
        this.video = video
        this.adInfo = adInfo
        initPlayer()

        if(adsEnabled) {
            loadAd()
        } else {
            fallback()
        }
    }

    /**
     * This object is set as the container's video player, so IMA hands the stitched stream to
     * `loadUrl`. The DAI settings are read fresh from the repository on each call. The answer
     * comes back in `onAdsManagerLoaded` or `onAdError`.
     */
    private fun loadAd() {
        val sdkSettings = imaSdkFactory.createImaSdkSettings()
        val streamDisplayContainer = imaSdkFactory.createStreamDisplayContainer()
        streamDisplayContainer.videoStreamPlayer = this
        streamDisplayContainer.adContainer = adContainer

        val daiConfiguration = adConfigurationRepository.latestAdConfiguration().daiConfiguration
        val contentSourceId = daiConfiguration.contentSourceId
        val apiKey = daiConfiguration.apiKey
        val videoDAIStreamRequest = imaSdkFactory.createVodStreamRequest(contentSourceId, video.videoId, apiKey)
        videoDAIStreamRequest.adTagParameters = adInfo.adTagParameters

        adsLoader = imaSdkFactory.createAdsLoader(adContainer.context, sdkSettings, streamDisplayContainer)
        adsLoader?.addAdsLoadedListener(this)
        adsLoader?.addAdErrorListener(this)
        adsLoader?.requestStream(videoDAIStreamRequest)
    }

    override fun play() {
        exoplayer?.playWhenReady = true
    }

    override fun pause() {
        exoplayer?.playWhenReady = false
    }

    override fun resume() {
        exoplayer?.playWhenReady = true
    }

    /**
     * Before playback has started, the choice is only stored; `onStart` applies it once the player
     * is ready.
     */
    override fun enableClosedCaptions(enabled: Boolean) {
        this.closedCaptionsEnabled = enabled
        if (notifiedStarted) {
            enableClosedCaptionsTrack(enabled)
        }
    }

    override fun isClosedCaptionsEnabled(): Boolean {
        return closedCaptionsEnabled
    }

    /**
     * Does nothing until the selector has mapped track info. When it runs, it turns the text
     * renderer on or off and pins it to the first track of the first group.
     */
    private fun enableClosedCaptionsTrack(enabled: Boolean) {
        val rendererIndex = getRenderIndex(C.TRACK_TYPE_TEXT)
        val trackInfo = trackSelector.currentMappedTrackInfo
        if (trackInfo != null) {
            val groupIndex = 0
            val trackIndex = 0
            val trackGroups = trackInfo.getTrackGroups(rendererIndex)
            val override = DefaultTrackSelector.SelectionOverride(groupIndex, trackIndex)
            val parameter = trackSelector.buildUponParameters()
                    .setRendererDisabled(rendererIndex, !enabled)
                    .clearSelectionOverrides(rendererIndex)
                    .setSelectionOverride(rendererIndex, trackGroups, override)
                    .build()
            trackSelector.parameters = parameter
        }
    }

    /**
     * Returns the first renderer whose type matches, scanning from index 0. It returns -1 when
     * none matches or when there is no player, since the count is then 0.
     */
    private fun getRenderIndex(trackType: Int): Int {
        val renderCount = exoplayer?.rendererCount ?: 0
        for (index in 0 until renderCount) {
            if (exoplayer?.getRendererType(index) == trackType) {
                return index
            }
        }
        return -1
    }

    /**
     * Listeners are taken off the player before release, so no state change reaches this object
     * after teardown.
     */
    override fun destroy() {
        streamManager?.destroy()
        streamManager = null
        // A stream that answers after destroy reaches no listener.
        adsLoader?.removeAdsLoadedListener(this)
        adsLoader?.removeAdErrorListener(this)
        adsLoader = null
        exoplayer?.stop()
        exoplayer?.removeListener(this)
        exoplayer?.release()
        exoplayer = null
    }

    // AdsLoadedListener

    override fun onAdsManagerLoaded(event: AdsManagerLoadedEvent?) {
        // Throws if IMA passes a null event.
        Log.d("ADS", "Ads manager loaded ${event!!.streamManager != null}")
        streamManager = event.streamManager
        Log.d("ADS", "Stream ID: ${streamManager?.streamId}")
        // The error and event listeners are attached before `init`, so they are in place when the
        // manager starts.
        streamManager?.let {
            it.addAdErrorListener(this)
            it.addAdEventListener(this)
            it.init()
        }
    }

    // AdEventListener

    override fun onAdEvent(event: AdEvent?) {
        when (event?.type) {
            AdEvent.AdEventType.STARTED -> { }
            AdEvent.AdEventType.LOADED -> { }
            AdEvent.AdEventType.AD_PROGRESS -> { }
            AdEvent.AdEventType.AD_BREAK_ENDED -> { }
            AdEvent.AdEventType.AD_BREAK_READY -> { }
            AdEvent.AdEventType.AD_BREAK_STARTED -> { }
            AdEvent.AdEventType.AD_BUFFERING -> { }
            AdEvent.AdEventType.AD_PERIOD_STARTED -> { }
            AdEvent.AdEventType.AD_PERIOD_ENDED -> { }
            AdEvent.AdEventType.ALL_ADS_COMPLETED -> { }
            AdEvent.AdEventType.CUEPOINTS_CHANGED -> { }
            else -> { }

        }
        // Each event is logged by type name; a null event logs the text "null".
        Log.d("ADS", event?.type?.name.toString())
    }

    // AdErrorListener

    override fun onAdError(adErrorEvent: AdErrorEvent?) {
        Log.d("ADS", "Ad Error: ${adErrorEvent?.error}")
        // Any ad error drops to content playback without ads.
        fallback()
    }

    /**
     * For live videos, each live parameter is appended as a query pair. For example, "s.m3u8" with
     * ["a=1", "b=2"] becomes "s.m3u8?a=1&b=2". VOD URLs are used as they are. Playback then starts
     * with no subtitles.
     */
    private fun fallback() {
        var url = video.streamUrl
        if (video.isLive) {
            adInfo.liveParams.forEachIndexed { index, param ->
                url += if (index == 0) {
                    "?$param"
                } else {
                    "&$param"
                }
            }
        }
        loadUrl(url, null)
        play()
    }

    // VideoStreamPlayer

    override fun seek(seekTimeMs: Long) {
        // IMA's seek request takes the same path as `seekTo`.
        exoplayer?.seekTo(seekTimeMs)
    }

    override fun addCallback(callback: VideoStreamPlayer.VideoStreamPlayerCallback?) {
        callback?.let {
            callbacks.add(it)
        }
    }

    override fun onAdPeriodStarted() {

    }

    /**
     * Tells IMA the current position and duration, using the same values as `playbackInfo`.
     */
    override fun getContentProgress(): VideoProgressUpdate {
        val playbackInfo = this.playbackInfo
        return VideoProgressUpdate(playbackInfo.position, playbackInfo.duration)
    }

    /**
     * Called by IMA with the ad-stitched URL and by `fallback` with the content URL. It builds an
     * HLS source that uses the device's default WebView user agent and prepares the player with
     * it. With no player, nothing is prepared.
     */
    override fun loadUrl(url: String?, subtitles: MutableList<HashMap<String, String>>?) {
        val userAgent = WebSettings.getDefaultUserAgent(context)
        val dataSourceFactory = DefaultDataSourceFactory(context, userAgent)
        val source = HlsMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(url))
        exoplayer?.prepare(source)
    }

    override fun onAdPeriodEnded() {

    }

    /**
     * IMA is always told the volume is 100.
     */
    override fun getVolume(): Int = 100

    override fun removeCallback(callback: VideoStreamPlayer.VideoStreamPlayerCallback?) {
        callback?.let {
            callbacks.remove(it)
        }
    }

    // ExoPlayer

    private fun initPlayer() {
        // Each call builds a new player on the shared selector. The player starts paused and
        // seeked to the video's saved position, so playback resumes where it stopped. It is stored
        // in the field only after this setup.
        val renderersFactory = DefaultRenderersFactory(context)
        val exoplayer = ExoPlayerFactory.newSimpleInstance(context, renderersFactory, trackSelector)
        exoplayer.addListener(this)
        exoplayer.playWhenReady = false
        exoplayer.seekTo(video.playbackInfo.position)
        this.exoplayer = exoplayer
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        when (playbackState) {
            STATE_READY -> {
                // Captions are applied before listeners hear of the start, so they see the chosen
                // caption state. A ready state while paused does not count as started.
                if (playWhenReady && notifiedStarted.not()) {
                    notifiedStarted = true
                    onStart()
                    notifyStarted()
                }
            }
            // Unlike the start, the end is reported every time the player reaches the ended state.
            STATE_ENDED ->
                notifyEnded()

        }
    }

    private fun onStart() {
        enableClosedCaptionsTrack(closedCaptionsEnabled)
    }

    private fun notifyStarted() {
        listeners.forEach { listener -> listener.onVideoStarted(video) }
    }

    private fun notifyEnded() {
        // A copy: a listener may load the next video, which removes listeners from this player.
        listeners.toList().forEach { listener -> listener.onVideoComplete(video) }
    }

    override fun onAdBreakStarted() {
        // IMA calls this at each ad break start, and every listener is told about an ad for the
        // current video.
        listeners.forEach { listener -> listener.onAdStarted(video) }
    }

    override fun onAdBreakEnded() {
        listeners.forEach { listener -> listener.onAdEnded(video) }
    }
}
