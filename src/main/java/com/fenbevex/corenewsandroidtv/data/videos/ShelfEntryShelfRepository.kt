package com.fenbevex.corenewsandroidtv.data.videos

import android.util.Log

import com.fenbevex.corenewsandroidtv.model.videos.Video
import com.fenbevex.corenewsandroidtv.model.videos.VideoItem

import io.reactivex.Single

/**
 * A [ShelfEntryShelfRepository] takes a position number, a [ShelfVideosService], and a
 * [ShelfEntryResponse] and creates a [Single] that returns a [Shelf].
 *
 * @see [Shelf]
 *
 * @see [ShelfEntryResponse]
 *
 * @see [Single]
 */
class ShelfEntryShelfRepository(
    private val position: Int,
    private val shelfVideosService: ShelfVideosService,
    private val shelfEntryResponse: ShelfEntryResponse) : ShelfRepository {
    private var shelf: Shelf = Shelf.EMPTY

    /**
     * Emits a Shelf holding only the valid videos, in service order. Any upstream error becomes
     * Shelf.EMPTY, so this Single does not fail.
     */
    override fun fetch(): Single<Shelf> = shelfVideosService.fetchVideosForShelf(shelfEntryResponse)
        .map { videoItems ->
            val list = mutableListOf<VideoItem>()
            videoItems.forEach { videoItem:VideoItem ->
                Log.d("video", videoItem.title + " " + videoItem.isValid())
                // Invalid items are dropped, so a shelf can end up with no videos.
                if (videoItem.isValid()) {
                    list.add(videoItem)
                }
            }
            list
        }
        .map { it.map { videoItem -> Video(videoItem) } } // [VideoItem] to [Video]
        .map {
            // The position passed to the constructor is stored in the Shelf.
            Shelf(position,
                shelfEntryResponse.title,
                shelfEntryResponse.slug,
                it)
        } // [Shelf] instead of [List<Video>]
        .doOnSuccess { shelf = it } // keep the latest shelf
        .onErrorReturn { Shelf.EMPTY } // an error results in the empty Shelf
        .doOnError {
            println(it.printStackTrace())
        }
}
