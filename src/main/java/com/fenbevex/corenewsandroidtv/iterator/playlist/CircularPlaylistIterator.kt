/*
 * Steps through a playlist as a ring, wrapping past either end, and tells each registered listener
 * which video to play or pause. Position and current video are shared state: next, previous,
 * jumpToVideo and start move or reread them before notifying play, while pause and resume only
 * flip the paused flag around the held video.
 */
package com.fenbevex.corenewsandroidtv.iterator.playlist

import com.fenbevex.corenewsandroidtv.iterator.playlist.PlaylistIterator.Listener
import com.fenbevex.corenewsandroidtv.model.playlist.Playlist
import com.fenbevex.corenewsandroidtv.model.videos.Video

class CircularPlaylistIterator : PlaylistIterator {

    /**
     * Listeners are notified in insertion order, and a listener added twice hears each event
     * twice.
     */
    private val listeners: MutableList<Listener> = mutableListOf()

    /**
     * Only next passes autoPlay, so every other caller gets false.
     */
    private fun notifyPlay(video: Video, autoPlay: Boolean = false) {
        listeners.forEach { listener ->
            listener.playVideo(video, autoPlay)
        }
    }

    private fun notifyPause(video: Video) {
        listeners.forEach { listener ->
            listener.pauseVideo(video)
        }
    }

    private var currentPosition: Int = 0
    private var currentVideo: Video = Video.empty()
    private var paused = false

    /**
     * Clamps the old position into the new list (for example, 5 with three videos becomes 2), then
     * reloads the current video.
     */
    override var playlist: Playlist = Playlist.EMPTY
        set(value) {
            field = value

            // keep the current position inside the bounds of the new playlist
            if (currentPosition < 0) {
                currentPosition = 0
            } else if (currentPosition >= value.videos.size) {
                currentPosition = value.videos.size - 1
            }
            currentVideo = value.videoAtPosition(currentPosition)
        }

    override fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    override fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    override fun pause(video: Video) {
        paused = true
        // currentPosition is not moved, so resume replays this video while start rereads the video
        // at the position.
        currentVideo = video
        notifyPause(video)
    }

    override val isPaused: Boolean
        get() = paused

    override fun next(autoPlay: Boolean) {
        // With three videos, 2 becomes 3 and wraps to 0.
        currentPosition++
        if (currentPosition >= playlist.videos.size) {
            currentPosition = 0
        }
        currentVideo = playlist.videoAtPosition(currentPosition)
        notifyPlay(currentVideo, autoPlay)
    }

    override fun previous() {
        // From 0 this gives -1, which wraps to the last index.
        currentPosition--
        if (currentPosition < 0) {
            currentPosition = playlist.videos.size - 1
        }
        currentVideo = playlist.videoAtPosition(currentPosition)
        notifyPlay(currentVideo)
    }

    override fun jumpToVideo(video: Video) {
        val newPosition = playlist.indexOf(video).let {
            // A video missing from the playlist restarts from the first one.
            if (it == -1) {
                return@let 0
            }
            return@let it
        }
        currentPosition = newPosition
        currentVideo = playlist.videoAtPosition(newPosition)
        notifyPlay(currentVideo)
    }

    override fun start() {
        paused = false
        currentVideo = playlist.videoAtPosition(currentPosition)
        notifyPlay(currentVideo)
    }

    override fun resume() {
        paused = false
        notifyPlay(currentVideo)
    }
}
