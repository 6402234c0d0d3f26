/*
 * Checks that OK on a Home shelf card plays that video fullscreen from near its start and makes
 * the card's shelf, Top Stories, the Home playlist.
 */
package com.fenbevex.corenewsandroidtv

import com.fenbevex.corenewsandroidtv.model.playlist.PlaylistType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class FullscreenFromCardTest : AppTest() {

    @Test
    fun okOnACardPlaysThatVideoFromItsStartWithTheShelfAsTheHomePlaylist() {
        val activity = launch()
        AppHarness.advance(2000)
        openFromCard(activity)

        assertTrue("FullScreenVideoPlayerFragment" in fragments(activity))
        assertEquals("/media/ts-101/index.m3u8", playing(activity))
        // Under 2 s, so playback began at the start rather than at the Home player's position.
        assertTrue(player(activity).currentPosition < 2000)
        assertEquals("Top Stories", viewModel(activity).getPlaylistIterator(PlaylistType.HOME).playlist.title)
    }
}
