/*
 * Unit tests of CircularPlaylistIterator on a three-video playlist a, b, c. Each test records the
 * title of every video the listener is asked to play and checks that sequence, with no Android
 * runtime involved.
 */
package com.fenbevex.corenewsandroidtv.iterator.playlist

import com.fenbevex.corenewsandroidtv.model.playlist.Playlist
import com.fenbevex.corenewsandroidtv.model.videos.Video
import com.fenbevex.corenewsandroidtv.model.videos.VideoItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class CircularPlaylistIteratorTest {

    /**
     * Each video's title and id are the same letter, so the recorded titles name the videos
     * directly.
     */
    private val videos = listOf("a", "b", "c").map { Video(VideoItem.Builder(it, "", "http://s/$it.m3u8").setVideoId(it).build()) }
    /**
     * JUnit makes a new instance for each test, so every test starts with an empty record and a
     * fresh iterator.
     */
    private val played = mutableListOf<String>()
    private val iterator = CircularPlaylistIterator().apply {
        playlist = Playlist("p", videos)
        addListener(object : PlaylistIterator.Listener {
            // Only play requests are recorded; pause requests are ignored.
            override fun playVideo(video: Video, autoPlay: Boolean) { played.add(video.title) }
            override fun pauseVideo(video: Video) {}
        })
    }

    @Test
    fun nextAndPreviousWrapAroundTheEnds() {
        iterator.start()
        iterator.next(true)
        iterator.next(true)
        iterator.next(true)
        iterator.previous()
        // start plays a; three nexts give b, c, then wrap to a; previous from a wraps back to c.
        assertEquals(listOf("a", "b", "c", "a", "c"), played)
    }

    @Test
    fun jumpPlaysThePickedVideoAndAnUnknownOneFallsBackToTheFirst() {
        iterator.jumpToVideo(videos[2])
        iterator.next(true)
        // This video has no id set and is not in the playlist, so the jump falls back to the first
        // video.
        iterator.jumpToVideo(Video(VideoItem.Builder("x", "", "http://s/x.m3u8").build()))
        // c from the jump, a from next wrapping past the end, then a again from the unknown jump.
        assertEquals(listOf("c", "a", "a"), played)
    }

    @Test
    fun resumeReplaysThePausedVideoAndEndsThePause() {
        iterator.start()
        iterator.pause(videos[1])
        assertTrue(iterator.isPaused)
        iterator.resume()
        // a from start, then b again from resume, since b was the paused video.
        assertEquals(listOf("a", "b"), played)
        assertFalse(iterator.isPaused)
    }

    @Test
    fun aShorterPlaylistKeepsThePositionInsideIt() {
        iterator.jumpToVideo(videos[2])
        // The position was on c, the third video, beyond this two-video list; resume then plays b,
        // the last one, and next wraps to a.
        iterator.playlist = Playlist("q", videos.take(2))
        iterator.resume()
        iterator.next(true)
        assertEquals(listOf("c", "b", "a"), played)
    }
}
