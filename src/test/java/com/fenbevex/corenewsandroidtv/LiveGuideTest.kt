package com.fenbevex.corenewsandroidtv

import android.view.View
import android.widget.TextView
import com.fenbevex.corenewsandroidtv.model.epg.EpgItem
import com.fenbevex.corenewsandroidtv.util.Utils
import com.fenbevex.corenewsandroidtv.view.epg.EpgRecyclerAdapter
import com.mobdub.channel.KSBY.R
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
        // The guide opens on an empty schedule, and fills in from the next one, five minutes on.
        StationServer.put("/feeds/schedule.json", "[]")
        val activity = launch()
        AppHarness.advance(2000)
        press(activity, "DPAD_RIGHT", "DPAD_RIGHT")
        assertEquals(4, texts(activity).size)
        StationServer.put("/feeds/schedule.json", schedule("Morning News" to now - 600, "Late Show" to now + 86400))
        AppHarness.advance(5 * 60 * 1000L)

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
        val shows = (0..11).map { "Show$it" to now - 600 + it * 1800L }
        StationServer.put("/feeds/schedule.json", schedule("Noon Report" to now - 600, *shows.toTypedArray()))
        AppHarness.advance(5 * 60 * 1000L)
        assertTrue("Noon Report" in texts(activity))

        // Down moves row by row past the rows on screen, even when a thumbnail arriving lays the
        // list out again while it scrolls. (The new list has left the focus on the tab.)
        val list = activity.findViewById<View>(R.id.epgRecyclerView)
        repeat(8) {
            press(activity, "DPAD_DOWN")
            list.requestLayout()
        }
        assertEquals("Show6", AppHarness.focused(activity)!!.findViewById<TextView>(R.id.showNameTV).text)

        // The adapter counts and binds the items it was last given.
        val adapter = EpgRecyclerAdapter(emptyList())
        adapter.setEpgItems(listOf(EpgItem.Builder().setTitle("News").build()))
        assertEquals(1, adapter.itemCount)
    }
}
