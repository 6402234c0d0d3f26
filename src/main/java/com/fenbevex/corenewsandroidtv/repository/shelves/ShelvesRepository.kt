/*
 * Contract for loading the full list of shelves as one asynchronous result.
 */
package com.fenbevex.corenewsandroidtv.repository.shelves

import com.fenbevex.corenewsandroidtv.data.videos.Shelf
import io.reactivex.Single

interface ShelvesRepository {

    fun fetchShelves(): Single<List<Shelf>>

}
