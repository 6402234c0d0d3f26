package com.fenbevex.corenewsandroidtv

import com.fenbevex.corenewsandroidtv.model.playlist.PlaylistType
import com.mobdub.channel.KSBY.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class FullscreenFromHomePlayerTest : AppTest() {

    @Test
    fun okOnTheInlinePlayerContinuesFullscreenAtItsPosition() {
        val activity = launch()
        AppHarness.advance(2000)
        viewModel(activity).getPlaylistIterator(PlaylistType.HOME).next(true)
        AppHarness.advance(5000)
        val position = player(activity, R.id.playerView).currentPosition
        assertTrue(position > 3000)

        press(activity, "DPAD_DOWN", "DPAD_CENTER")
        AppHarness.advance(500)
        assertTrue("FullScreenVideoPlayerFragment" in fragments(activity))
        assertEquals("/media/ts-101/index.m3u8", playing(activity))
        assertTrue(player(activity).currentPosition >= position)
    }
}
