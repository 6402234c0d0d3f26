/*
 * Merges the videos of all the given shelves into a single playlist.
 */
package com.fenbevex.corenewsandroidtv.factory.playlist

import com.fenbevex.corenewsandroidtv.data.videos.Shelf
import com.fenbevex.corenewsandroidtv.model.playlist.Playlist

class PlaylistFactoryImpl : PlaylistFactory {

    override fun playlistForShelves(shelves: List<Shelf>): Playlist {
        // Shelf order and each shelf's own video order are kept. For example, shelves holding [a,
        // b] and [c] give [a, b, c], and an empty shelf list gives no videos.
        val videos = shelves
            .map { shelf -> shelf.videos }
            .flatten()

        return Playlist("", videos)
    }

}
