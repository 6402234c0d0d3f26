/*
 * Holds the TV app's screen state as LiveData and fills it from repositories through RxJava
 * streams. App content is fetched on the lifecycle start event, while program-guide data and
 * search results are fetched on request and posted on the main thread. Content and guide
 * subscriptions share one disposable container, and searches use their own, so a new search
 * cancels only earlier searches. Closed-caption state is read from and written to preferences, and
 * the video watch count and ad info come from the ad manager.
 */
package com.fenbevex.corenewsandroidtv.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import com.fenbevex.corenewsandroidtv.data.preferences.TVAppPreferences
import com.fenbevex.corenewsandroidtv.iterator.playlist.CircularPlaylistIterator
import com.fenbevex.corenewsandroidtv.iterator.playlist.PlaylistIterator
import com.fenbevex.corenewsandroidtv.manager.ads.AdManager
import com.fenbevex.corenewsandroidtv.model.ads.AdInfo
import com.fenbevex.corenewsandroidtv.model.appcontent.AppContent
import com.fenbevex.corenewsandroidtv.model.epg.EpgItem
import com.fenbevex.corenewsandroidtv.model.playlist.PlaylistType
import com.fenbevex.corenewsandroidtv.model.videos.Video
import com.fenbevex.corenewsandroidtv.repository.appcontent.AppContentRepository
import com.fenbevex.corenewsandroidtv.repository.epg.EpgRepository
import com.fenbevex.corenewsandroidtv.repository.search.SearchRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.Date

class TvAppViewModel
    (
    private val appContentRepository: AppContentRepository,
    private val adManager: AdManager,
    private val tvAppPreferences: TVAppPreferences,
    private val searchRepository: SearchRepository,
    private val epgRepository: EpgRepository
) : ViewModel(), LifecycleObserver {
    val appContent = MutableLiveData<AppContent>()
    val searchResults = MutableLiveData<List<Video>>()
    val searchError = MutableLiveData<Exception>()
    val epgData = MutableLiveData<List<EpgItem>>()
    val epgDataError = MutableLiveData<Exception>()
    var currentVideoSeekTime: Long = 0
    // Only HOME and SEARCH have stored iterators, and the same instance is returned for a type on
    // every call, so each playlist's position is kept between calls.
    private val playlistIteratorMap = mutableMapOf<PlaylistType, PlaylistIterator>(
        PlaylistType.HOME to CircularPlaylistIterator(),
        PlaylistType.SEARCH to CircularPlaylistIterator()
    )
    private val compositeDisposable =
        CompositeDisposable()
    // Kept apart from compositeDisposable so that search can clear pending searches without
    // cancelling guide or content requests.
    private val searchCompositeDisposable =
        CompositeDisposable()
    var lastPlaylistType = PlaylistType.HOME
    // Set once when the view model is created and passed into every ad info, so all ads in its
    // lifetime share one session start.
    private var sessionStartTime: Date = Date()

    // Disposing both containers cancels any request still running, so no callback writes to
    // LiveData after the view model is cleared.
    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
        searchCompositeDisposable.dispose()
    }

    fun getPlaylistIterator(playlistType: PlaylistType): PlaylistIterator {
        // The fallback iterator is new on each call and is not stored, so its position is lost
        // between calls.
        return playlistIteratorMap[playlistType] ?: CircularPlaylistIterator()
    }

    fun isClosedCaptioningEnabled(): Boolean {
        return tvAppPreferences.closedCaptionsEnabled
    }

    fun enableClosedCaptions(enable: Boolean) {
        tvAppPreferences.closedCaptionsEnabled = enable
    }

    fun getEpgData() {
        val disposable = epgRepository.getEpg()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { epgList ->
                    epgData.value = epgList
                },
                { t ->
                    t.printStackTrace()
                    // Non-Exception throwables are wrapped so observers always receive an
                    // Exception.
                    epgDataError.value = Exception(t)
                })
        compositeDisposable.add(disposable)
    }

    fun search(searchTerm: String) {
        println("TvAppVM search term: $searchTerm")
        // A newer search cancels the earlier ones, so an older reply can't replace its results.
        searchCompositeDisposable.clear()
        val disposable = searchRepository.search(searchTerm)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { searchList ->
                    println("SearchResults.value: ${searchResults.value}")
                    searchResults.value = searchList
                },
                { t ->
                    t.printStackTrace()
                    println("Search Error: ${Unit}")
                    // No results are shown for a failed term, rather than an earlier term's.
                    searchResults.value = emptyList()
                    searchError.value = Exception(t)
                })
        searchCompositeDisposable.add(disposable)
    }

    fun clearSearchResults() {
        // Clearing is done by searching for an empty term, so what is shown afterwards depends on
        // what the repository returns for "".
        search("")
    }

    fun incrementVideoWatchCount() {
        adManager.incrementVideoWatchCount()
    }

    fun resetVideoWatchCount() {
        adManager.resetVideoWatchCount()
    }

    fun getVideoWatchCount(): Int {
        return adManager.videoWatchCount
    }

    fun getAdInfo(video: Video): AdInfo {
        return adManager.createAdInfoForVideo(video, sessionStartTime)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun requestFreshContent() {
        compositeDisposable.add(
            appContentRepository.fetchAppContent()
                .subscribe({
                    appContent.value = it
                }, {
                    // Failures are only printed, and appContent keeps its previous value.
                    it.printStackTrace()
                })
        )
    }
}
