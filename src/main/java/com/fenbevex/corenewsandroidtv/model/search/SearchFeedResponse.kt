/*
 * Wraps the search results found under the JSON "response" key, which default to an empty
 * SearchFeedModel when that key is missing.
 */
package com.fenbevex.corenewsandroidtv.model.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchFeedResponse(

    /**
     * Search Response Object, contains the search results
     */

    @Json(name = "response")
    val searchFeedResponse: SearchFeedModel = SearchFeedModel()
) {
    companion object {
        /**
         * Built from defaults alone, so it holds an empty SearchFeedModel.
         */
        val EMPTY = SearchFeedResponse()
    }
}
