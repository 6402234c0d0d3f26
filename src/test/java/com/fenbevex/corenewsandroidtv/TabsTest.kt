/*
 * Checks that the tab row opens on Home and that each Left or Right press shows the neighbouring
 * tab's content, out to Settings and back again.
 */
package com.fenbevex.corenewsandroidtv

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class TabsTest : AppTest() {

    @Test
    fun leftAndRightSwitchTheContentBetweenTheFourTabs() {
        val activity = launch()
        AppHarness.advance(2000)
        assertTrue(texts(activity).containsAll(listOf("Home", "Search", "Live Guide", "Settings")))
        assertTrue(focusedText(activity).endsWith("Home"))

        val shown = listOf("DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_LEFT", "DPAD_LEFT", "DPAD_LEFT").map {
            press(activity, it)
            // The last visible fragment is the content of the selected tab, shown after
            // MainFragment.
            fragments(activity).last()
        }
        assertEquals(
            listOf("SearchFragment", "EpgFragment", "SettingsFragment", "EpgFragment", "SearchFragment", "HomeFragment"),
            shown
        )
    }
}
