/*
 * Checks VideoItemAdapter, registered with Moshi, in both directions. An item written to JSON and
 * read back is expected to equal the original. A null meta is expected to give metadata of four
 * empty strings rather than null.
 */
package com.fenbevex.corenewsandroidtv.model.videos

import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Test

class VideoItemAdapterTest {

    private val adapter = Moshi.Builder().add(VideoItemAdapter()).build().adapter(VideoItem::class.java)

    @Test
    fun anItemWrittenAsJsonReadsBackTheSame() {
        val item = VideoItem.Builder("Harbor news", "http://i/h.png", "http://s/h.m3u8").setVideoId("h-1")
            .setUpdateDate(1765962000.0).setDescription("Fire").setFormatDuration(12.0).build()
        assertEquals(item, adapter.fromJson(adapter.toJson(item)))
    }

    @Test
    fun aNullMetaGivesEmptyMetadata() {
        val item = adapter.fromJson("""{"title": "Harbor news", "m3u8_url": "http://s/h.m3u8", "vod_id": "h-1", "meta": null}""")!!
        assertEquals(VideoItemMetaData("", "", "", ""), item.metaData)
        assertEquals("Harbor news", item.title)
    }
}
