/*
 * Covers the snipe offer during fullscreen. A new live event reaches the app at the next
 * five-minute refresh and shows an offer. Back dismisses it and returns the focus to the player;
 * OK takes it, playing live with live first in the Home playlist. Ignoring it lets it close after
 * its timeout.
 */
package com.fenbevex.corenewsandroidtv

import com.fenbevex.corenewsandroidtv.model.playlist.PlaylistType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class SnipeTest : AppTest() {

    @Test
    fun aNewLiveVideoDuringFullscreenOffersItselfUntilDismissedOrTaken() {
        val activity = launch()
        AppHarness.advance(2000)
        openFromCard(activity)

        // The station starts a new live event; the next content refresh brings it.
        AppHarness.newLiveEvent("Breaking news")
        // Five minutes matches the content refresh, the first time the app can see the event.
        AppHarness.advance(5 * 60 * 1000L)
        assertTrue("SnipeFragment" in fragments(activity))
        assertTrue(texts(activity).containsAll(listOf("Breaking news", "Press OK to watch or ↩ to dismiss")))
        press(activity, "BACK")
        assertFalse("SnipeFragment" in fragments(activity))
        assertTrue("FullScreenVideoPlayerFragment" in fragments(activity))
        // The focus is back on the player view, so later keys reach it.
        assertTrue(focusedText(activity).contains("#fullscreenPlayerView"))

        // A new title, so an offer shows again even after one was dismissed.
        AppHarness.newLiveEvent("Storm coverage")
        AppHarness.advance(5 * 60 * 1000L)
        assertTrue("Storm coverage" in texts(activity))
        press(activity, "DPAD_CENTER")
        AppHarness.advance(1000)
        assertFalse("SnipeFragment" in fragments(activity))
        // Taking the offer plays the live stream in the fullscreen player.
        assertEquals("/media/live/index.m3u8", playing(activity))
        assertTrue(viewModel(activity).getPlaylistIterator(PlaylistType.HOME).playlist.videos.first().isLive)

        AppHarness.newLiveEvent("Evening report")
        AppHarness.advance(5 * 60 * 1000L)
        assertTrue("SnipeFragment" in fragments(activity))
        // Ten seconds with no key closes the offer by itself.
        AppHarness.advance(10000) // snipe-timeout
        assertFalse("SnipeFragment" in fragments(activity))
        // Down reaching play/pause shows that the player, not the closed offer, holds the focus.
        press(activity, "DPAD_DOWN") // the player has the focus again: a key shows the controls
        assertTrue(focusedText(activity).contains("#playPauseButton"))
    }
}
