/*
 * Lets the Home player run live for a minute, then checks that OK on it hands the same live stream
 * to fullscreen, ready and playing. After moving on to an on-demand video, the seek bar can be
 * reached again.
 */
package com.fenbevex.corenewsandroidtv

import com.google.android.exoplayer2.Player
import com.mobdub.channel.KSBY.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class FullscreenFromHomePlayerTest : AppTest() {

    @Test
    fun okOnTheInlinePlayerContinuesTheLiveVideoFullscreenAfterAMinute() {
        val activity = launch()
        AppHarness.advance(60_000)
        assertEquals("/media/live/index.m3u8", playing(activity, R.id.playerView))

        // Down moves from the Home tab to the inline player; OK there opens fullscreen.
        press(activity, "DPAD_DOWN", "DPAD_CENTER")
        assertTrue("FullScreenVideoPlayerFragment" in fragments(activity))
        assertEquals("/media/live/index.m3u8", playing(activity))
        assertTrue(AppHarness.waitUntil(5000) { player(activity).run { playbackState == Player.STATE_READY && isPlaying } })

        // On to the next video, on demand: Up from the buttons reaches its seek bar again.
        press(activity, "DPAD_DOWN", "DPAD_RIGHT", "DPAD_CENTER")
        AppHarness.advance(500)
        // Down shows the controls on the buttons, and Up from there must land on the seek bar.
        press(activity, "DPAD_DOWN", "DPAD_UP")
        assertTrue(focusedText(activity).contains("#seekbarPlayback"))
    }
}
