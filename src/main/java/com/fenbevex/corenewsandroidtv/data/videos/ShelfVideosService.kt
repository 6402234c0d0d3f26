/*
 * Contract for loading the video items of one shelf entry asynchronously.
 */
package com.fenbevex.corenewsandroidtv.data.videos

import com.fenbevex.corenewsandroidtv.model.videos.VideoItem

import io.reactivex.Single

interface ShelfVideosService {
    fun fetchVideosForShelf(shelfEntryResponse: ShelfEntryResponse): Single<List<VideoItem>>
}
