/*
 * Opens the first shelf card fullscreen and lets it play for three seconds, then checks that Back
 * returns to the Home player, which goes on with the same video from where fullscreen left it.
 */
package com.fenbevex.corenewsandroidtv

import com.mobdub.channel.KSBY.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class BackFromFullscreenTest : AppTest() {

    @Test
    fun backClosesFullscreenAndTheHomePlayerResumesTheLastPlaylist() {
        val activity = launch()
        AppHarness.advance(2000)
        openFromCard(activity)
        AppHarness.advance(3000)

        press(activity, "BACK")
        AppHarness.advance(1000)
        assertFalse("FullScreenVideoPlayerFragment" in fragments(activity))
        assertEquals("/media/ts-101/index.m3u8", playing(activity, R.id.playerView))
        assertTrue(AppHarness.waitUntil(2000) { player(activity, R.id.playerView).isPlaying })
        // Fullscreen starts a card near zero, so more than 3 s here means the position carried
        // over rather than restarting.
        assertTrue(player(activity, R.id.playerView).currentPosition > 3000)
    }
}
