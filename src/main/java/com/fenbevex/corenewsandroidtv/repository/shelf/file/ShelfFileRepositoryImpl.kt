/*
 * Fetches the shelf file once from the video feed service, saves it through the data cache and
 * keeps the saved result in memory. getShelfFile returns that in-memory copy when it is non-empty.
 * Otherwise it joins the one shared request.
 */
package com.fenbevex.corenewsandroidtv.repository.shelf.file

import com.fenbevex.corenewsandroidtv.data.cache.DataCache
import com.fenbevex.corenewsandroidtv.data.videos.ShelfFileResponse
import com.fenbevex.corenewsandroidtv.data.videos.VideoFeedService

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class ShelfFileRepositoryImpl(
  videoFeedService: VideoFeedService,
  dataCache: DataCache
) : ShelfFileRepository {

  /**
   * The request is built at construction but stays lazy. autoConnect starts it at the first
   * subscriber, and replay gives later subscribers the same result without sending a new request.
   */
  private val serviceCall: Observable<ShelfFileResponse> =
    videoFeedService
      .getShelvesFile()
      .flatMap {
        dataCache.saveShelfFile(it)
      }
      .doOnSuccess {
        shelfResponse = it
      }
      .doOnError { println("ShelfFileRepositoryImpl, serviceCall: ${it.printStackTrace()}") }
      .toObservable()
      .share()
      .replay()
      .autoConnect()

  /**
   * Declared after serviceCall, but only written when that stream emits, so it holds EMPTY until a
   * save succeeds.
   */
  private var shelfResponse: ShelfFileResponse = ShelfFileResponse.EMPTY

  // Serves the cached shelf file if it isn't empty, otherwise waits for the shared service call.
  override fun getShelfFile(): Single<ShelfFileResponse> {
    // Single.just reads the field when this method is called. concat subscribes to serviceCall
    // only if that value is filtered out as empty. If both values are empty, firstOrError fails
    // with NoSuchElementException.
    return Single.concat(Single.just(shelfResponse), serviceCall.singleOrError())
      .filter { it.isEmpty().not() }
      .doOnError { println("ShelfFileRepositoryImpl, getShelfFile(): ${it.printStackTrace()}") }
      .firstOrError()
      .subscribeOn(Schedulers.io())
  }
}
