/*
 * Checks how schedule JSON becomes EPG items and how Unix start times are formatted. Moshi parses
 * two entries, and liveEpgItem is expected to give an empty string for each field that is absent
 * or null, while start stays as its text. The time test pins the default zone to UTC so its
 * results do not depend on the machine it runs on.
 */
package com.fenbevex.corenewsandroidtv.model.epg

import com.fenbevex.corenewsandroidtv.util.Utils
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.TimeZone

class EpgItemTest {

    @Test
    fun scheduleEntriesBecomeItemsWithEmptyTextsForMissingFields() {
        val type = Types.newParameterizedType(List::class.java, EpgItemModel::class.java)
        val models = Moshi.Builder().build().adapter<List<EpgItemModel>>(type).fromJson(
            """[{"title": "News", "start": 1765962000, "start_date": "2025-12-17", "thumbnail_url": "http://i/n.png"},
                {"start": 1765963800, "title": null}]"""
        )!!
        assertEquals(
            listOf(
                listOf("News", "1765962000", "2025-12-17", "http://i/n.png"),
                listOf("", "1765963800", "", "")
            ),
            models.map { EpgItem.liveEpgItem(it) }.map { listOf(it.title, it.time, it.date, it.icon) }
        )
    }

    @Test
    fun startTimesShowTheHourAloneUnderTenMinutesPastAndTheDayInFull() {
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        try {
            assertEquals("9\nAM", Utils.convertUnixToTime("1765962300")) // 09:05 UTC
            assertEquals("10:30\nPM", Utils.convertUnixToTime("1766010600")) // 22:30 UTC
            assertEquals("Wed Dec 17, 2025", Utils.convertUnixToFullDate("1765962300"))
        } finally {
            // Puts the zone back even when an assertion fails, because the default zone is shared
            // by every test running in the same JVM.
            TimeZone.setDefault(zone)
        }
    }
}
