package com.fenbevex.corenewsandroidtv

import com.fenbevex.corenewsandroidtv.util.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import station.StationServer

class LiveGuideTest : AppTest() {

    private val now = System.currentTimeMillis() / 1000

    private fun schedule(vararg shows: Pair<String, Long>) = shows.joinToString(",", "[", "]") { (title, start) ->
        """{"title": "$title", "start": $start, "start_date": "", "thumbnail_url": "{{ORIGIN}}/images/$title.png"}"""
    }

    @Test
    fun theScheduleShowsTimesTitlesLiveFirstAndTheDayOfTheFocusedRow() {
        StationServer.put("/feeds/schedule.json", schedule("Morning News" to now - 600, "Late Show" to now + 86400))
        val activity = launch()
        AppHarness.advance(2000)
        press(activity, "DPAD_RIGHT", "DPAD_RIGHT")

        val today = Utils.convertUnixToFullDate(now.toString())
        val tomorrow = Utils.convertUnixToFullDate((now + 86400).toString())
        val time = { start: Long -> Utils.convertUnixToTime(start.toString()).replace("\n", " ") }
        assertEquals(
            listOf("TODAY - $today", time(now - 600), "LIVE", "Morning News", time(now + 86400), "Late Show"),
            texts(activity).drop(4)
        )
        press(activity, "DPAD_DOWN", "DPAD_DOWN")
        assertEquals("TOMORROW - $tomorrow", texts(activity)[4])

        // The guide asks for the schedule again every five minutes.
        StationServer.put("/feeds/schedule.json", schedule("Noon Report" to now - 600))
        AppHarness.advance(5 * 60 * 1000L)
        assertTrue("Noon Report" in texts(activity))
    }
}
