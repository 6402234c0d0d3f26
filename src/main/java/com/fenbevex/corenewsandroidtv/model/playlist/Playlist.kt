/*
 * Immutable titled list of videos, where both transforms return a new Playlist.
 */
package com.fenbevex.corenewsandroidtv.model.playlist

import com.fenbevex.corenewsandroidtv.model.videos.Video

data class Playlist(
    val title: String,
    val videos: List<Video>
) {
    val isEmpty get() = videos.isEmpty()

    fun videoAtPosition(position: Int) = videos[position]

    fun indexOf(video: Video) = videos.indexOf(video)

    /**
     * Rotates the list so that position comes first, e.g. [A,B,C,D] at 2 gives [C,D,A,B]; a
     * position of 0 or the size keeps the order.
     */
    fun playlistStartingAtPosition(position: Int) = buildList {
        for (index in position..videos.lastIndex) {
            add(videos[index])
        }

        for (index in 0 until position) {
            add(videos[index])
        }
    }.let { videos ->
        Playlist(title, videos)
    }

    /**
     * Replaces one item in a copy and leaves this playlist's list unchanged.
     */
    fun playlistWithUpdatedVideoAtPosition(updatedVideo: Video, position: Int) = videos
        .toMutableList()
        .also { videos -> videos[position] = updatedVideo }
        .toList()
        .let { updatedVideos -> Playlist(title, updatedVideos) }

    companion object {
        val EMPTY = Playlist("", emptyList())
    }
}
