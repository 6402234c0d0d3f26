/*
 * Declares the contract for loading the shelf file as a single RxJava Single.
 */
package com.fenbevex.corenewsandroidtv.repository.shelf.file

import com.fenbevex.corenewsandroidtv.data.videos.ShelfFileResponse

import io.reactivex.Single

interface ShelfFileRepository {
  fun getShelfFile(): Single<ShelfFileResponse>
}
