/*
 * Forwards player and search events to the home fragment this tab last created. Playback pauses
 * when search results open and resumes on return from full screen.
 */
package com.fenbevex.corenewsandroidtv.tab.home

import com.fenbevex.corenewsandroidtv.fragment.home.HomeFragment
import com.fenbevex.corenewsandroidtv.tab.TVTab

class HomeTab : TVTab<HomeFragment>("Home") {

    /**
     * Set by createFragment and cleared by outOfView. Every callback is skipped while it is null.
     */
    private var fragment: HomeFragment? = null
    override fun createFragment(): HomeFragment {
        val frag = HomeFragment()
        fragment = frag
        return frag
    }

    override fun openedFullScreenPlayer() {
        fragment?.openedFullscreenPlayer()
    }

    override fun backFromFullscreenPlayer() {
        // backFromFullscreen runs before resumePlayback, and both are skipped if the fragment was
        // cleared.
        fragment?.backFromFullscreen()
        fragment?.let {
            it.resumePlayback()
        }
    }

    override fun outOfView() {
        fragment = null
    }

    override fun inView() {

    }

    override fun openedSearchResults() {
        fragment?.let {
            it.pausePlayback()
        }
    }


}
