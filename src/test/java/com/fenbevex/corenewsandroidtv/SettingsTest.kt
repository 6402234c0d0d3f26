/*
 * Opens the Settings tab, shows a page's text on OK, and moves the focus between the list and the
 * page. A page whose feed has been removed shows the address it asked for instead.
 */
package com.fenbevex.corenewsandroidtv

import org.junit.Assert.assertTrue
import org.junit.Test
import station.StationServer

class SettingsTest : AppTest() {

    @Test
    fun okOnASettingShowsItsPageAndAPageThatCannotLoadShowsItsAddress() {
        val activity = launch()
        AppHarness.advance(2000)
        // Three Rights from Home pass Search and Live Guide to reach Settings.
        press(activity, "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT")
        assertTrue(texts(activity).containsAll(listOf("About KSBY", "Privacy Policy", "Terms of Use")))

        press(activity, "DPAD_DOWN")
        assertTrue(focusedText(activity).endsWith("#settingsTextView About KSBY"))
        press(activity, "DPAD_CENTER")
        // Title and body are shown in one text that starts with the title.
        assertTrue(texts(activity).any { it.startsWith("About KSBY") && "KSBY serves the Central Coast" in it })

        press(activity, "DPAD_RIGHT")
        assertTrue(focusedText(activity).contains("#settingsMultiLineTextView"))
        press(activity, "DPAD_LEFT")
        assertTrue(focusedText(activity).contains("#settingsTextView"))

        // With the privacy page taken off the server, the next setting's load fails, so its page
        // shows the requested address.
        StationServer.put("/settings/privacy.json", null)
        press(activity, "DPAD_DOWN", "DPAD_CENTER")
        assertTrue("http://localhost:8765/settings/privacy.json" in texts(activity))
    }
}
