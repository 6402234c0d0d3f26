/*
 * Contract for one shelf's data source, which emits a single Shelf asynchronously.
 */
package com.fenbevex.corenewsandroidtv.data.videos

import io.reactivex.Single

interface ShelfRepository {
    fun fetch(): Single<Shelf>
}
