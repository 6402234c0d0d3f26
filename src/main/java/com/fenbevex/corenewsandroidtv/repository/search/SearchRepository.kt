/*
 * Declares a search that returns the Video items matching a term as an RxJava Single.
 */
package com.fenbevex.corenewsandroidtv.repository.search

import com.fenbevex.corenewsandroidtv.model.videos.Video
import io.reactivex.Single

interface SearchRepository {
    fun search(term: String): Single<List<Video>>
}
