/*
 * Checks that AdManagerImpl turns one fixed ad configuration into ad info for a video, with every
 * macro filled. A repository object hands back the same AdConfiguration from each of its calls.
 * The macro factory chain built on the Robolectric application supplies the call letters and
 * bundle id. The ad tag map and the live params are expected to share one session value, which
 * depends on how long ago the session started.
 */
package com.fenbevex.corenewsandroidtv.manager.ads

import android.app.Application
import com.fenbevex.corenewsandroidtv.data.videos.AndroidTVMacroFactoryImpl
import com.fenbevex.corenewsandroidtv.data.videos.MacroFactoryImpl
import com.fenbevex.corenewsandroidtv.model.configuration.AdConfiguration
import com.fenbevex.corenewsandroidtv.model.configuration.DAIConfiguration
import com.fenbevex.corenewsandroidtv.model.session.SessionLength
import com.fenbevex.corenewsandroidtv.model.videos.Video
import com.fenbevex.corenewsandroidtv.model.videos.VideoItem
import com.fenbevex.corenewsandroidtv.model.videos.VideoItemMetaData
import com.fenbevex.corenewsandroidtv.repository.ads.AdConfigurationRepository
import com.fenbevex.corenewsandroidtv.repository.configuration.LocalConfig
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdManagerImplTest {

    /**
     * replace_slug has no braces, yet the first test expects it to come out as the video's
     * metadata value top-stories; sess appears in both collections so the same session value can
     * be checked in each.
     */
    private val adConfiguration = AdConfiguration(
        3,
        DAIConfiguration("2548831", "key"),
        listOf("station={CALL_LETTERS}", "sess={SESSION_TIME}"),
        linkedMapOf("vid" to "{VIDEO_ID}", "title" to "{VIDEO_TITLE}", "msid" to "{BUNDLE_ID}", "channel" to "replace_slug", "sess" to "{SESSION_TIME}"),
        listOf(SessionLength(10, 1), SessionLength(30, 2))
    )
    private val repository = object : AdConfigurationRepository {
        override fun latestAdConfiguration() = adConfiguration
        override fun getLatestAdConfiguration() = Single.just(adConfiguration)
        override fun fetchAdConfiguration() = Single.just(adConfiguration)
    }
    private val application = RuntimeEnvironment.getApplication()
    private val manager = AdManagerImpl(MacroFactoryImpl(AndroidTVMacroFactoryImpl(application, LocalConfig(application))), repository)
    private val video = Video(
        VideoItem.Builder("Harbor news", "", "http://s/ts.m3u8").setVideoId("ts-101")
            .setVideoItemMetaData(VideoItemMetaData("", "top-stories", "", "")).build()
    )

    /**
     * Moves the session start back by minutes times 60000 ms, so 15 gives a start 900000 ms ago,
     * and keeps only the resolved sess value.
     */
    private fun sessionAfter(minutes: Long) =
        manager.createAdInfoForVideo(video, Date(System.currentTimeMillis() - minutes * 60000)).adTagParameters["sess"]

    @Test
    fun adTagAndLiveParamsHaveTheirMacrosFilled() {
        val adInfo = manager.createAdInfoForVideo(video, Date())
        assertEquals("2548831", adInfo.contentSourceId)
        assertEquals(
            mapOf("vid" to video.videoItem.id.toString(), "title" to "Harbor news", "msid" to "com.mobdub.channel.KSBY",
                "channel" to "top-stories", "sess" to "10"),
            adInfo.adTagParameters
        )
        assertEquals(listOf("station=KSBY", "sess=10"), adInfo.liveParams)
    }

    @Test
    fun theSessionTimeIsTheLastLengthReachedOverTheWholeSession() {
        // The lengths sit at 10 and 30 minutes. At 5 minutes neither is reached and the test
        // expects 10; at 15 the first is passed and gives 1; at 45 or 75 the second is passed and
        // gives 2.
        assertEquals("10", sessionAfter(5))
        assertEquals("1", sessionAfter(15))
        assertEquals("2", sessionAfter(45))
        assertEquals("2", sessionAfter(75))
    }
}
