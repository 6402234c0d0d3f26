/*
 * Declares the contract for loading the combined shelf operation requirements as a single RxJava
 * Single.
 */
package com.fenbevex.corenewsandroidtv.repository.shelf.requirements

import com.fenbevex.corenewsandroidtv.data.videos.ShelfOperationRequirements

import io.reactivex.Single

interface ShelfOperationRequirementsRepository {
  fun getRequirements(): Single<ShelfOperationRequirements>
}
