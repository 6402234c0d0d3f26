/*
 * Sends the app to the background twice, once during the loading screen and once while fullscreen
 * shows a snipe offer. Each return must land on the plain Home screen.
 */
package com.fenbevex.corenewsandroidtv

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class LeaveAndReturnTest : AppTest() {

    @Test
    fun leavingDuringFullscreenAndSnipeComesBackToHome() {
        val controller = AppHarness.launch()
        val activity = controller.get()
        // Left while the loading screen shows, and back: the home screen once loaded.
        controller.pause().stop()
        AppHarness.advance(3000)
        controller.restart().resume()
        AppHarness.advance(2000)
        // Exactly MainFragment then HomeFragment: no loading screen or fullscreen layer is left
        // over.
        assertEquals(listOf("MainFragment", "HomeFragment"), fragments(activity))

        openFromCard(activity)
        // The new event changes only what the station serves; the app sees it at the next refresh,
        // five minutes on.
        AppHarness.newLiveEvent("Breaking news")
        AppHarness.advance(5 * 60 * 1000L)
        assertTrue("SnipeFragment" in fragments(activity))

        controller.pause().stop()
        AppHarness.advance(1000)
        controller.restart().resume()
        AppHarness.advance(2000)
        assertEquals(listOf("MainFragment", "HomeFragment"), fragments(activity))
    }
}
