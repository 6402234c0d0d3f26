/*
 * Checks that a single key press before the automatic-fullscreen timeout cancels it, so fullscreen
 * stays closed even well after the timeout has passed.
 */
package com.fenbevex.corenewsandroidtv

import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test

class AutoFullscreenCancelTest : AppTest() {
    companion object {
        @BeforeClass
        @JvmStatic
        fun automaticFullscreen() {
            AppHarness.automaticFullscreen(5)
        }
    }

    @Test
    fun aKeyPressBeforeTheTimeoutCancelsAutomaticFullscreen() {
        val activity = launch()
        AppHarness.advance(2000)
        press(activity, "DPAD_RIGHT")
        // 2 s + 6 s puts the clock 8 s after launch, three seconds past the timeout, so fullscreen
        // would have opened had the press not cancelled it.
        AppHarness.advance(6000)
        assertFalse("FullScreenVideoPlayerFragment" in fragments(activity))
    }
}
