package com.fenbevex.corenewsandroidtv.model.appcontent

import com.fenbevex.corenewsandroidtv.data.videos.Shelf
import com.fenbevex.corenewsandroidtv.model.playlist.Playlist

/**
 * App content model representing a playlist and a list of shelves of content.
 */
data class AppContent(
    val playlist: Playlist,
    val shelves: List<Shelf>,
) {
    companion object {
        val EMPTY = AppContent(
            Playlist.EMPTY,
            listOf<Shelf>(),
        )
    }

    /**
     * True only when both the playlist and the shelf list are empty; content in either makes it
     * false.
     */
    val isEmpty: Boolean
        get() {
            return playlist.isEmpty && shelves.isEmpty()
        }
}
