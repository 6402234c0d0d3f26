/*
 * Checks SearchRepositoryImpl against a SearchService that records each URL it is asked for and
 * answers with one video. Its TvAppConfiguration hands back the bundled configuration. A search
 * term is expected to be URL-encoded onto the configured search URL, with spaces as plus signs and
 * the ampersand as %26. Each result should become a video that carries the configuration's default
 * image. An empty term is expected to return an empty list without sending any request.
 */
package com.fenbevex.corenewsandroidtv.repository.search

import android.app.Application
import com.fenbevex.corenewsandroidtv.model.search.SearchFeedModel
import com.fenbevex.corenewsandroidtv.model.videos.VideoItem
import com.fenbevex.corenewsandroidtv.repository.configuration.LocalConfig
import com.fenbevex.corenewsandroidtv.repository.configuration.TvAppConfiguration
import com.fenbevex.corenewsandroidtv.service.search.SearchService
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchRepositoryImplTest {

    private val configuration = LocalConfig(RuntimeEnvironment.getApplication()).localConfiguration
    /**
     * The service object adds to this list on each call, so a test can check both the URL that was
     * sent and that nothing was sent.
     */
    private val requested = mutableListOf<String>()
    private val service = object : SearchService {
        override fun search(searchUrl: String): Single<SearchFeedModel> {
            requested.add(searchUrl)
            return Single.just(SearchFeedModel(listOf(VideoItem.Builder("Harbor seals", "", "http://s/a.m3u8").build())))
        }

        // Like getSettingsItemText below, this throws, so the test fails if the repository ever
        // calls it instead of the single-argument search.
        override fun search2(apiKey: String, searchUrl: String) = throw AssertionError("not used")
    }
    private val repository = SearchRepositoryImpl(service, object : TvAppConfiguration {
        override fun get() = Single.just(configuration)
        override fun getSync() = configuration
        override fun init() = this
        override fun update() = get()
        override fun getSettingsItemText(url: String) = throw AssertionError("not used")
    })

    @Test
    fun theTermIsEncodedOntoTheSearchUrlAndResultsBecomeVideos() {
        val videos = repository.search("harbor seals & co").blockingGet()
        assertEquals(listOf("http://localhost:8765/search?q=harbor+seals+%26+co"), requested)
        assertEquals(listOf("Harbor seals"), videos.map { it.title })
        assertEquals(configuration.defaultImageUrl, videos[0].defaultImageUrl)
    }

    @Test
    fun anEmptyTermGivesNoResultsWithoutARequest() {
        assertEquals(emptyList<Any>(), repository.search("").blockingGet())
        assertEquals(emptyList<String>(), requested)
    }
}
