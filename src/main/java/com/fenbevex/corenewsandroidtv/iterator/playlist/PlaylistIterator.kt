/*
 * Contract for a playlist cursor: callers assign a playlist, register listeners, then navigate or
 * pause, and implementations answer by calling playVideo or pauseVideo on the listeners.
 */
package com.fenbevex.corenewsandroidtv.iterator.playlist

import com.fenbevex.corenewsandroidtv.model.playlist.Playlist
import com.fenbevex.corenewsandroidtv.model.videos.Video

interface PlaylistIterator {

    interface Listener {
        fun playVideo(video: Video, autoPlay: Boolean)

        fun pauseVideo(video: Video)
    }

    var playlist: Playlist
    val isPaused: Boolean

    fun addListener(listener: Listener)

    fun removeListener(listener: Listener)

    fun pause(video: Video)

    fun next(autoPlay: Boolean)

    fun previous()

    fun jumpToVideo(video: Video)

    fun start()

    fun resume()
}
