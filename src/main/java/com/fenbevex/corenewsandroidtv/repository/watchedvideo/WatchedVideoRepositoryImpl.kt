/*
 * Holds a list of watched videos and a list of listeners. Setting lastAdded to a non-null video
 * calls each listener with that video. Setting it to null calls no listener.
 */
package com.fenbevex.corenewsandroidtv.repository.watchedvideo

import com.fenbevex.corenewsandroidtv.model.videos.Video
import java.util.LinkedList
import kotlin.properties.Delegates

class WatchedVideoRepositoryImpl : WatchedVideoRepository {

    private val watchedVideos = ArrayList<Video>()
    private val listeners = LinkedList<Any>()
    private var lastAdded by Delegates.observable<Video?>(null, { _, _, newVideo ->
        newVideo?.let { video -> listeners.forEach { fn -> (fn as (v: Video) -> Unit)(video) } }
    })
}
