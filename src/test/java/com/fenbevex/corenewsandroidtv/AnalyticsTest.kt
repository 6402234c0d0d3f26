/*
 * Counts the analytics hits logged under the tag "Analytics Event": a minute heartbeat for the
 * live stream per 60 s of simulated time, and a Video Start hit when a card is opened.
 */
package com.fenbevex.corenewsandroidtv

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLog

class AnalyticsTest : AppTest() {

    private fun events() = ShadowLog.getLogsForTag("Analytics Event").map { it.msg }

    @Test
    fun aHeartbeatEveryMinuteAndThePlayersEventsAreSent() {
        val activity = launch()
        // 61 s passes the first minute, so one heartbeat is expected; another 60 s, 121 s in all,
        // expects two.
        AppHarness.advance(61000)
        val heartbeats = events().filter { "&ea=minute" in it }
        assertEquals(1, heartbeats.size)
        assertTrue(heartbeats[0].contains("&ec=Livestream Videos") && heartbeats[0].contains("&el=KSBY News Live"))
        AppHarness.advance(60000)
        assertEquals(2, events().count { "&ea=minute" in it })

        openFromCard(activity)
        assertTrue(events().any { "&ea=Video Start" in it && "&el=Harbor fire contained overnight" in it })
    }
}
