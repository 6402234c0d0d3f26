/*
 * Holds the video results of a search, read from a JSON "results" array, which becomes an empty
 * list when the array is absent.
 */
package com.fenbevex.corenewsandroidtv.model.search

import com.fenbevex.corenewsandroidtv.model.videos.VideoItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchFeedModel(

    /**
     * List of videos returned from an API result
     */

    @Json(name = "results")
    val items: List<VideoItem> = mutableListOf()
) {
    companion object {
        /**
         * Shared instance built with an empty list, usable wherever no search results exist.
         */
        val EMPTY = SearchFeedModel(emptyList())
    }
}
