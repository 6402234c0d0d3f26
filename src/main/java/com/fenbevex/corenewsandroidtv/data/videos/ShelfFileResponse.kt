package com.fenbevex.corenewsandroidtv.data.videos

import com.fenbevex.corenewsandroidtv.data.continuewatching.ContinueWatchingResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A [ShelfFileResponse] encapsulates an array of [ShelfEntryResponse] items along with a
 * [LiveShelfResponse] and a [ContinueWatchingResponse].
 *
 * @see [LiveShelfResponse]
 *
 * @see [ShelfEntryResponse]
 *
 * @see [ContinueWatchingResponse]
 */
@JsonClass(generateAdapter = true)
data class ShelfFileResponse(
    @Json(name = "live") val liveShelfResponse: LiveShelfResponse,
    @Json(name = "shelves") val shelfEntries: List<ShelfEntryResponse>,
    @Json(name = "continue_watching") val continueWatchingResponse: ContinueWatchingResponse) {
    /**
     * Only the shelf entries are checked. Live and continue-watching data are not considered.
     */
    fun isEmpty(): Boolean = shelfEntries.isEmpty()

    /**
     * EMPTY has no shelf entries, so its isEmpty() returns true.
     */
    companion object {
        /**
         * A [ShelfFileResponse] with no shelf entries and empty live and continue watching parts.
         *
         * @see [ShelfFileResponse]
         */
        val EMPTY = ShelfFileResponse(LiveShelfResponse.EMPTY, listOf(), ContinueWatchingResponse.EMPTY)
    }
}
