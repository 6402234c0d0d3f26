/*
 * Creates settings fragments for the "Settings" tab and keeps no reference to them, so every
 * callback is empty.
 */
package com.fenbevex.corenewsandroidtv.tab.settings

import com.fenbevex.corenewsandroidtv.fragment.settings.SettingsFragment
import com.fenbevex.corenewsandroidtv.tab.TVTab

class SettingsTab: TVTab<SettingsFragment>("Settings") {
    /**
     * Each call returns a new fragment, and nothing is cached between calls.
     */
    override fun createFragment(): SettingsFragment {
        return SettingsFragment()
    }

    override fun openedFullScreenPlayer() {
    }

    override fun backFromFullscreenPlayer() {

    }

    override fun outOfView() {

    }

    override fun inView() {

    }

    override fun openedSearchResults() {

    }
}
