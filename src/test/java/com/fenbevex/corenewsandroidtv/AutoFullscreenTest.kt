/*
 * Checks that fullscreen opens by itself once the timeout runs out with no key pressed, and that
 * leaving the app stops the countdown, which starts again from zero on return.
 */
package com.fenbevex.corenewsandroidtv

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test

class AutoFullscreenTest : AppTest() {
    companion object {
        @BeforeClass
        @JvmStatic
        fun automaticFullscreen() {
            AppHarness.automaticFullscreen(5)
        }
    }

    @Test
    fun fullscreenOpensAfterTheTimeoutWithoutAKeyPress() {
        val controller = AppHarness.launch()
        val activity = controller.get()
        // At 4 s the timeout has not yet run out.
        AppHarness.advance(4000)
        assertFalse("FullScreenVideoPlayerFragment" in fragments(activity))

        // Left before the timeout, nothing opens while away; back, the timeout starts again.
        controller.pause().stop()
        AppHarness.advance(5000)
        controller.restart().resume()
        // Had the 4 s before leaving still counted, 8 s would be past the timeout; fullscreen
        // still closed shows the count restarted.
        AppHarness.advance(4000)
        assertFalse("FullScreenVideoPlayerFragment" in fragments(activity))
        // 4 s + 1.5 s gives 5.5 s since the return, just past the timeout.
        AppHarness.advance(1500)
        assertTrue("FullScreenVideoPlayerFragment" in fragments(activity))
    }
}
