/*
 * Supplies, asynchronously, the ordered list of shelf repositories to show.
 */
package com.fenbevex.corenewsandroidtv.data.videos

import io.reactivex.Single

interface ShelfRepositoryFactory {
    fun getShelfRepositories(): Single<List<ShelfRepository>>
}
