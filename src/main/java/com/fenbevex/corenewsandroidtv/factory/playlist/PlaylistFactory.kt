/*
 * Declares how a list of shelves is turned into one playlist.
 */
package com.fenbevex.corenewsandroidtv.factory.playlist

import com.fenbevex.corenewsandroidtv.data.videos.Shelf
import com.fenbevex.corenewsandroidtv.model.playlist.Playlist

interface PlaylistFactory {

    fun playlistForShelves(shelves: List<Shelf>): Playlist

}
