/*
 * Combines the shelf file and the ad configuration into one ShelfOperationRequirements object and
 * caches it in memory. getRequirements returns the cached object when it is non-empty. Otherwise
 * it fetches both inputs together, builds the result and stores it for later calls.
 */
package com.fenbevex.corenewsandroidtv.repository.shelf.requirements

import com.fenbevex.corenewsandroidtv.data.videos.ShelfFileResponse
import com.fenbevex.corenewsandroidtv.data.videos.ShelfOperationRequirements
import com.fenbevex.corenewsandroidtv.model.configuration.AdConfiguration
import com.fenbevex.corenewsandroidtv.repository.ads.AdConfigurationRepository
import com.fenbevex.corenewsandroidtv.repository.shelf.file.ShelfFileRepository

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class ShelfOperationRequirementsRepositoryImpl(
  private val shelfFileRepository: ShelfFileRepository,
  private val adConfigurationRepository: AdConfigurationRepository
) : ShelfOperationRequirementsRepository {

  /**
   * Starts as EMPTY and is replaced only after a fetch succeeds, in the doOnSuccess of
   * fetchRequirements.
   */
  private var requirements: ShelfOperationRequirements = ShelfOperationRequirements.EMPTY

  // Uses the cached requirements if not empty; on failure falls back to whatever is cached.
  override fun getRequirements(): Single<ShelfOperationRequirements> {
    // onErrorReturn sits after filter, so a failed fetch still emits the cached value, even while
    // it is EMPTY. A successful fetch that builds an empty object is filtered out, and
    // firstOrError then fails with NoSuchElementException.
    return Single.concat(Single.just(requirements), fetchRequirements())
      .filter { it.isEmpty().not() }
      .onErrorReturn { requirements }
      .firstOrError()
      .subscribeOn(Schedulers.io())
  }

  private fun fetchRequirements(): Single<ShelfOperationRequirements> {
    // merge subscribes to both sources at once, and collectInto puts each result into one builder
    // by its type, so the order they arrive in doesn't matter. If either source fails, nothing is
    // built or cached.
    return Single.merge(shelfFileRepository.getShelfFile(), adConfigurationRepository.fetchAdConfiguration())
      .collectInto(ShelfOperationRequirements.Builder()) { builder, response ->
        when (response) {
                is ShelfFileResponse -> {
                  println(response)
                  builder.shelfFile(response)
                }
                is AdConfiguration -> {
                  builder.adConfiguration(response)
                }
              }
        }
        .map { it.build() }
        .doOnSuccess { requirements = it }
        .doOnError { println("ShelfOpReqRepoImpl: ${it.printStackTrace()}") }
  }

}
