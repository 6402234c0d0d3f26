/*
 * Gets the current shelf repositories from the factory, fetches all their shelves together, drops
 * empty shelves, and sorts the rest by position. The latest repository set is kept in a list and
 * replaced on each successful factory call.
 */
package com.fenbevex.corenewsandroidtv.repository.shelves

import com.fenbevex.corenewsandroidtv.data.videos.Shelf
import com.fenbevex.corenewsandroidtv.data.videos.ShelfRepository
import com.fenbevex.corenewsandroidtv.data.videos.ShelfRepositoryFactory
import io.reactivex.Single

class ShelvesRepositoryImpl(
    private val shelfRepositoryFactory: ShelfRepositoryFactory
) : ShelvesRepository {

    private val repositories: MutableList<ShelfRepository> = mutableListOf()

    override fun fetchShelves(): Single<List<Shelf>> = fetch()

    private fun fetch(): Single<List<Shelf>> {
        return shelfRepositoryFactory.getShelfRepositories()
            .doOnSuccess {
                // Clearing first stops repeated fetches from piling up duplicate repositories.
                repositories.clear()
                repositories.addAll(it)
            }.flatMap {
                // Shelves arrive in completion order, so the later sort by position sets the final
                // order. One failing fetch fails the whole result. No repositories gives an empty
                // list.
                Single.merge(it.map { repository -> repository.fetch() }).toList()
            }.map { list ->
                list.filter { shelf -> !shelf.isEmpty() }
            }.map { list ->
                list.sortedBy { it.position }
            }.doOnError {
                // This only logs. doOnError still passes the error on to the subscriber.
                it.printStackTrace()
                println("ShelfRepoFactory: ${Unit}")
            }
    }

}
