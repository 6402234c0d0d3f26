/*
 * Checks that playlistStartingAtPosition(1) turns videos a, b, c into b, c, a, so each video
 * appears once and none is dropped, and that the playlist keeps its title.
 */
package com.fenbevex.corenewsandroidtv.model.playlist

import com.fenbevex.corenewsandroidtv.model.videos.Video
import com.fenbevex.corenewsandroidtv.model.videos.VideoItem
import org.junit.Assert.assertEquals
import org.junit.Test

class PlaylistTest {

    @Test
    fun aPlaylistStartingAtAPositionHoldsEachVideoOnce() {
        val videos = listOf("a", "b", "c").map { Video(VideoItem.Builder(it, "", "http://s/$it.m3u8").setVideoId(it).build()) }
        val rotated = Playlist("p", videos).playlistStartingAtPosition(1)
        assertEquals(listOf("b", "c", "a"), rotated.videos.map { it.title })
        assertEquals("p", rotated.title)
    }
}
