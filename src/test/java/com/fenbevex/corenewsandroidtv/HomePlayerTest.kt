/*
 * Follows the Home player through its life. Live plays first, and focusing the player and then a
 * card narrows its share of the screen. A finished video hands on to the next one, a changed feed
 * appears after the five-minute refresh, and the player plays again once its view is rebuilt. A
 * player loaded twice releases the first ExoPlayer.
 */
package com.fenbevex.corenewsandroidtv

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.fenbevex.corenewsandroidtv.activity.MainActivity
import com.fenbevex.corenewsandroidtv.controller.player.ExoplayerPlayer
import com.fenbevex.corenewsandroidtv.model.ads.AdInfo
import com.fenbevex.corenewsandroidtv.model.playlist.PlaylistType
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.mobdub.channel.KSBY.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import station.StationServer
import java.io.File

class HomePlayerTest : AppTest() {

    /**
     * Reads the separator guideline's percent, the split point the layout uses to size the player
     * against the content beside it.
     */
    private fun widthPercent(activity: MainActivity) =
        (activity.findViewById<Guideline>(R.id.separatorGuideline)!!.layoutParams as ConstraintLayout.LayoutParams).guidePercent

    @Test
    fun theHomePlaylistPlaysLiveFirstExpandsOnFocusMovesOnAndRefreshes() {
        val activity = launch()
        AppHarness.advance(2000)
        assertEquals("/media/live/index.m3u8", playing(activity, R.id.playerView))
        assertTrue(player(activity, R.id.playerView).isPlaying)
        assertTrue(texts(activity).containsAll(listOf("LIVE", "KSBY News Live", "NOW PLAYING")))

        press(activity, "DPAD_DOWN") // from the Home tab to the player
        AppHarness.advance(300)
        // With the player focused, the split sits at 40%.
        assertEquals(0.40f, widthPercent(activity), 0.001f)
        press(activity, "DPAD_DOWN") // the first card
        AppHarness.advance(300)
        // With a card focused, it narrows to 25%.
        assertEquals(0.25f, widthPercent(activity), 0.001f)

        // The next video is a 12 s one; when it completes, the one after it plays.
        viewModel(activity).getPlaylistIterator(PlaylistType.HOME).next(true)
        AppHarness.advance(1000)
        assertEquals("/media/ts-101/index.m3u8", playing(activity, R.id.playerView))
        // Waits up to 20 s of clock for the 12 s clip to end; the result is not asserted here,
        // because the next line checks what plays.
        AppHarness.waitUntil(20000) { playing(activity, R.id.playerView) != "/media/ts-101/index.m3u8" }
        assertEquals("/media/ts-102/index.m3u8", playing(activity, R.id.playerView))

        // Content is requested again every five minutes.
        val feed = File("stubs/station/data/feeds/top-stories.json").readText()
        StationServer.put("/feeds/top-stories.json", feed.replace("Harbor fire contained overnight", "Harbor reopens"))
        // Five minutes of clock brings the next content request.
        AppHarness.advance(5 * 60 * 1000L)
        val content = viewModel(activity).appContent.value!!
        assertTrue(content.playlist.videos.any { it.title == "Harbor reopens" })

        // Made again, the Home view's own player plays.
        recreateHomeView(activity)
        assertTrue(AppHarness.waitUntil(3000) { player(activity, R.id.playerView).isPlaying })

        // A second load releases the player of the first.
        val videoPlayer = ExoplayerPlayer(PlayerView(activity))
        videoPlayer.load(activity, content.playlist.videos[1], AdInfo.NO_ADS, false)
        val first = videoPlayer.getExoplayer()!!
        videoPlayer.load(activity, content.playlist.videos[1], AdInfo.NO_ADS, false)
        // The first ExoPlayer back at idle shows that the second load released it.
        assertEquals(Player.STATE_IDLE, first.playbackState)
        videoPlayer.destroy()
    }
}
