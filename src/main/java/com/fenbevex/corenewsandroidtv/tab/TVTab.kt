/*
 * Base class for a labelled tab that creates its fragment and receives player, search and
 * visibility callbacks.
 */
package com.fenbevex.corenewsandroidtv.tab

import androidx.fragment.app.Fragment

abstract class TVTab<T: Fragment>(val text: String) {
    abstract fun createFragment(): T
    abstract fun openedFullScreenPlayer()
    abstract fun backFromFullscreenPlayer()
    abstract fun openedSearchResults()
    abstract fun outOfView()
    abstract fun inView()
}
