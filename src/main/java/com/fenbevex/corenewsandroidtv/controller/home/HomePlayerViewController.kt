/*
 * Contract for the home preview player box: callers set a Listener for clicks and resize
 * completion, show a video, then expand or compress the box.
 */
package com.fenbevex.corenewsandroidtv.controller.home

import android.view.View
import com.fenbevex.corenewsandroidtv.model.videos.Video

interface HomePlayerViewController {

    fun setListener(listener: Listener)
    fun setPlayingVideo(video: Video)
    fun expand(animate: Boolean)
    fun compress()

    interface Listener {

        fun onPlayerViewClicked(view: View)
        fun onExpanded()
        fun onCompressed()
    }


}
