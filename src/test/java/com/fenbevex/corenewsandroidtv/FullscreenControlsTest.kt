package com.fenbevex.corenewsandroidtv

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class FullscreenControlsTest : AppTest() {

    @Test
    fun theControlsPlayPauseMoveSeekPickFromThePlaylistAndHide() {
        val activity = launch()
        AppHarness.advance(2000)
        openFromCard(activity)

        press(activity, "DPAD_DOWN")
        assertTrue(focusedText(activity).contains("#playPauseButton"))
        assertTrue(texts(activity).containsAll(listOf("Harbor fire contained overnight", "00:12")))
        press(activity, "DPAD_CENTER")
        assertFalse(player(activity).isPlaying)
        press(activity, "DPAD_CENTER")
        assertTrue(AppHarness.waitUntil(2000) { player(activity).isPlaying })

        press(activity, "DPAD_RIGHT", "DPAD_CENTER") // next
        AppHarness.advance(500)
        assertEquals("/media/ts-102/index.m3u8", playing(activity))
        press(activity, "DPAD_DOWN", "DPAD_LEFT", "DPAD_LEFT") // previous, the end of the row
        assertTrue(focusedText(activity).contains("#previousButton"))
        press(activity, "DPAD_CENTER")
        AppHarness.advance(500)
        assertEquals("/media/ts-101/index.m3u8", playing(activity))

        press(activity, "DPAD_DOWN", "DPAD_UP") // the seek bar, 1% a press
        val before = player(activity).currentPosition
        press(activity, *Array(25) { "DPAD_RIGHT" }, "DPAD_CENTER")
        assertTrue(player(activity).currentPosition - before > 2000)

        AppHarness.advance(10500) // after a seek the controls stay up for 10 s
        assertTrue(focusedText(activity).contains("#fullscreenPlayerView"))

        // The playlist row, from the playing video to the next one (the third watched: through DAI).
        press(activity, "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_RIGHT", "DPAD_CENTER")
        AppHarness.advance(500)
        assertTrue(playing(activity).endsWith("/ts-102/index.m3u8"))
    }
}
