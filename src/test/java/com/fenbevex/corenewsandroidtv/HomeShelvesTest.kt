package com.fenbevex.corenewsandroidtv

import android.view.View
import android.widget.TextView
import androidx.leanback.widget.VerticalGridView
import com.fenbevex.corenewsandroidtv.view.video.holder.VideoViewHolder
import com.mobdub.channel.KSBY.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class HomeShelvesTest : AppTest() {

    @Test
    fun theShelfRowListsTheShelvesAndTheSelectedShelfShowsItsVideos() {
        val activity = launch()
        AppHarness.advance(2000)
        assertTrue(texts(activity).containsAll(listOf("Top Stories", "Local News", "Weather", "Sports")))
        assertTrue(texts(activity).containsAll(listOf("KSBY News Live", "Harbor fire contained overnight")))

        // From the Home tab to the player, the first card, then up to the shelf row and right.
        press(activity, "DPAD_DOWN", "DPAD_DOWN", "DPAD_UP", "DPAD_RIGHT")
        assertTrue(focusedText(activity).endsWith("Local News"))
        assertTrue(texts(activity).containsAll(listOf("Library opens a maker space", "Bike lanes planned for Main Street")))
        assertFalse("Harbor fire contained overnight" in texts(activity))

        // Made again, the Home view shows the selected shelf's cards.
        recreateHomeView(activity)
        assertTrue("Library opens a maker space" in texts(activity))

        // The content behind it: live first, shelf order kept, the item without a stream dropped,
        // and Weather read from its url_v2 feed.
        val content = viewModel(activity).appContent.value!!
        val playlist = content.playlist.videos
        assertTrue(playlist.first().isLive)
        assertEquals("KSBY News Live", playlist.first().title)
        assertFalse(playlist.any { it.title == "Video without a stream" })
        assertEquals(listOf(6, 5, 4, 4), content.shelves.map { it.videos.size })

        // A card bound to another video shows that video's LIVE label or duration alone.
        val card = activity.findViewById<VerticalGridView>(R.id.contentGrid).findViewHolderForAdapterPosition(0) as VideoViewHolder
        card.bind(playlist[0], false, null)
        card.bind(playlist[1], false, null)
        assertEquals(View.GONE, card.itemView.findViewById<View>(R.id.liveCardLabel).visibility)
        card.bind(playlist[0], false, null)
        assertEquals("", card.itemView.findViewById<TextView>(R.id.formatDurationTextView).text.toString())
    }
}
