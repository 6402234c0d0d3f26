/*
 * Opens a card and picks three videos in turn with DOWN, RIGHT and CENTER. It checks that the
 * third one's stream URL has a /dai path and query parameters for station, title, msid and
 * channel. It then checks that DPAD_DOWN reaches the controls only once 5 s of the ad break have
 * passed.
 */
package com.fenbevex.corenewsandroidtv

import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class AdsTest : AppTest() {

    @Test
    fun everyThirdVideoPlaysThroughDaiWithTheAdTagAndItsAdBreak() {
        val activity = launch()
        AppHarness.advance(2000)
        openFromCard(activity)
        press(activity, "DPAD_DOWN", "DPAD_RIGHT", "DPAD_CENTER") // next: the first video watched
        AppHarness.advance(500)
        // The first pick plays ts-102 straight from /media, without the /dai prefix that the third
        // one gets.
        assertEquals("/media/ts-102/index.m3u8", playing(activity))
        press(activity, "DPAD_DOWN", "DPAD_RIGHT", "DPAD_CENTER") // the second
        AppHarness.advance(500)
        press(activity, "DPAD_DOWN", "DPAD_RIGHT", "DPAD_CENTER") // the third: an ad (ad_cadence 3)
        AppHarness.advance(1000)

        // Read from the player's current media item; parsing it with Uri lets the path and each
        // query parameter be compared separately.
        val stream = Uri.parse(player(activity).currentMediaItem!!.playbackProperties!!.uri.toString())
        assertEquals("/dai/2548831/ts-104/index.m3u8", stream.path)
        assertEquals("KSBY", stream.getQueryParameter("station"))
        assertEquals("New school year brings later start times", stream.getQueryParameter("title"))
        assertEquals("com.mobdub.channel.KSBY", stream.getQueryParameter("msid"))
        assertEquals("top-stories", stream.getQueryParameter("channel"))

        // During the ad break keys bring up no controls; after it they do again.
        press(activity, "DPAD_DOWN")
        assertTrue(focusedText(activity).contains("#fullscreenPlayerView"))
        AppHarness.advance(5000)
        press(activity, "DPAD_DOWN")
        assertFalse(focusedText(activity).contains("#fullscreenPlayerView"))
    }
}
