/*
 * Passes shelf video loading through to the video feed service and prints any error before it
 * reaches the subscriber. The request is subscribed on the IO scheduler.
 */
package com.fenbevex.corenewsandroidtv.data.videos

import com.fenbevex.corenewsandroidtv.model.videos.VideoItem

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class ShelfVideosServiceImpl(
    private val videoFeedService: VideoFeedService
) : ShelfVideosService {

    override fun fetchVideosForShelf(shelfEntryResponse: ShelfEntryResponse): Single<List<VideoItem>> =
        videoFeedService.getFeedForShelf(shelfEntryResponse)
            .doOnError {
                it.printStackTrace()
                println("ShelfVideosServiceImpl: ${Unit}")
            }.subscribeOn(Schedulers.io())

}
