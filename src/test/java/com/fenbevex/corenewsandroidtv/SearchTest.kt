/*
 * Types search terms and checks the results: matching videos for a hit, none for an empty or
 * unknown term. It then plays a result fullscreen with the results as the search playlist, and
 * Back returns to Search.
 */
package com.fenbevex.corenewsandroidtv

import com.fenbevex.corenewsandroidtv.model.playlist.PlaylistType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class SearchTest : AppTest() {

    @Test
    fun aTypedTermShowsTheMatchingVideosAndOneOfThemPlaysFullscreen() {
        val activity = launch()
        AppHarness.advance(2000)
        // Right moves to the Search tab, and Down moves into its input.
        press(activity, "DPAD_RIGHT", "DPAD_DOWN")
        val tabs = listOf("Home", "Search", "Live Guide", "Settings")
        val results = listOf("Harbor fire contained overnight", "Harbor seals return to the cove")

        AppHarness.type(activity, "harbor")
        // The visible texts must be exactly the four tab labels followed by the results in this
        // order, so any extra text fails the check.
        assertEquals(tabs + results, texts(activity))
        // An empty term clears the results rather than listing every video.
        AppHarness.type(activity, "")
        assertEquals(tabs, texts(activity))
        AppHarness.type(activity, "xyzzy")
        assertEquals(tabs, texts(activity))

        AppHarness.type(activity, "harbor")
        // Down from the input reaches the first result, Right the second, which is the ln-204
        // stream.
        press(activity, "DPAD_DOWN", "DPAD_RIGHT", "DPAD_CENTER")
        AppHarness.advance(1000)
        assertTrue("FullScreenVideoPlayerFragment" in fragments(activity))
        assertEquals("/media/ln-204/index.m3u8", playing(activity))
        // The search playlist holds exactly the two results, in their shown order.
        assertEquals(results, viewModel(activity).getPlaylistIterator(PlaylistType.SEARCH).playlist.videos.map { it.title })

        press(activity, "BACK")
        // Back from a search result returns to Search, not Home.
        assertEquals(listOf("MainFragment", "SearchFragment"), fragments(activity))
    }
}
