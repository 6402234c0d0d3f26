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
        val activity = launch()
        AppHarness.advance(4000)
        assertFalse("FullScreenVideoPlayerFragment" in fragments(activity))
        AppHarness.advance(1500)
        assertTrue("FullScreenVideoPlayerFragment" in fragments(activity))
    }
}
