/*
 * Presses the captions button in the fullscreen controls and checks the stored preference and the
 * player's track selection. Captions must stay on into the next video and turn off on a second
 * press.
 */
package com.fenbevex.corenewsandroidtv

import com.fenbevex.corenewsandroidtv.activity.MainActivity
import com.fenbevex.corenewsandroidtv.data.preferences.TVAppPreferences
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.util.MimeTypes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ClosedCaptionsTest : AppTest() {

    /**
     * True when any selected track's first format is WebVTT text, that is, a caption track is in
     * use; null selections are skipped.
     */
    private fun captionsSelected(activity: MainActivity) = player(activity).currentTrackSelections.all.any {
        it?.getFormat(0)?.sampleMimeType == MimeTypes.TEXT_VTT
    }

    @Test
    fun theCaptionsButtonSwitchesCaptionsAndKeepsTheChoice() {
        val activity = launch()
        AppHarness.advance(2000)
        openFromCard(activity)
        assertFalse(captionsSelected(activity))

        // Down brings up the controls on play/pause, and two Rights pass the next button to reach
        // the captions button.
        press(activity, "DPAD_DOWN", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_CENTER")
        AppHarness.advance(500)
        assertTrue(koin<TVAppPreferences>().closedCaptionsEnabled)
        assertTrue(AppHarness.waitUntil(3000) { captionsSelected(activity) })
        // Switching captions on must leave the player ready, not stuck rebuffering.
        assertEquals(Player.STATE_READY, player(activity).playbackState)

        // The next video starts with captions on too.
        press(activity, "DPAD_LEFT", "DPAD_CENTER")
        AppHarness.advance(1000)
        assertEquals("/media/ts-102/index.m3u8", playing(activity))
        assertTrue(AppHarness.waitUntil(3000) { captionsSelected(activity) })

        // The same path back to the captions button; the second press turns the preference off,
        // and the check runs straight after the key with no clock advance.
        press(activity, "DPAD_DOWN", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_CENTER")
        assertFalse(koin<TVAppPreferences>().closedCaptionsEnabled)
    }
}
