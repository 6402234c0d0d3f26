/*
 * Wraps a list of video items, with a shared empty feed and an emptiness check.
 */
package com.fenbevex.corenewsandroidtv.model.videos

import java.util.Collections

data class VideoFeed(val items:List<VideoItem>) {
    val isEmpty:Boolean
    get(){
        return items.isEmpty()
    }
    companion object{
        val EMPTY = VideoFeed(Collections.emptyList())
    }
}
