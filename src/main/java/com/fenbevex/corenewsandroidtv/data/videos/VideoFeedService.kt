/*
 * Contract for fetching the shelves file, and the filtered video list for one shelf entry.
 */
package com.fenbevex.corenewsandroidtv.data.videos

import com.fenbevex.corenewsandroidtv.model.videos.VideoItem

import io.reactivex.Single

interface VideoFeedService {
    fun getShelvesFile(): Single<ShelfFileResponse>
    fun getFeedForShelf(shelfEntryResponse: ShelfEntryResponse): Single<List<VideoItem>>
}
