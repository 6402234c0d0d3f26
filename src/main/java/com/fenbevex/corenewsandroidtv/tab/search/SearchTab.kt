/*
 * Labels the tab "Search" and holds the fragment it last created until outOfView.
 * openedSearchResults is the only callback with an effect: it writes a debug log line.
 */
package com.fenbevex.corenewsandroidtv.tab.search

import android.util.Log
import com.fenbevex.corenewsandroidtv.fragment.search.SearchFragment
import com.fenbevex.corenewsandroidtv.tab.TVTab

class SearchTab: TVTab<SearchFragment>("Search") {

    private var fragment: SearchFragment? = null

    override fun createFragment(): SearchFragment {
        val frag = SearchFragment()
        fragment = frag
        return frag
    }

    override fun openedFullScreenPlayer() {

    }

    override fun backFromFullscreenPlayer() {

    }

    /**
     * Clearing this reference has no other effect here, since no callback reads the field.
     */
    override fun outOfView() {
        fragment = null
    }

    override fun inView() {
    }

    override fun openedSearchResults() {
        Log.d("test", "Opened search results")
    }
}
