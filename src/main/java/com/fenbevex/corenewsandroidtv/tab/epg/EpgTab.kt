/*
 * Labels the tab "Live Guide" and keeps the fragment it last created until outOfView clears it.
 * The player, search and inView callbacks do nothing.
 */
package com.fenbevex.corenewsandroidtv.tab.epg

import com.fenbevex.corenewsandroidtv.fragment.epg.EpgFragment
import com.fenbevex.corenewsandroidtv.tab.TVTab

class EpgTab: TVTab<EpgFragment>("Live Guide") {

    private var fragment: EpgFragment? = null

    override fun createFragment(): EpgFragment {
        val frag = EpgFragment()
        fragment = frag
        return frag
    }

    override fun openedFullScreenPlayer() {

    }

    override fun backFromFullscreenPlayer() {

    }

    /**
     * After this, the tab holds no fragment until createFragment runs again.
     */
    override fun outOfView() {
        fragment = null
    }

    override fun inView() {

    }

    override fun openedSearchResults() {
    }

}
