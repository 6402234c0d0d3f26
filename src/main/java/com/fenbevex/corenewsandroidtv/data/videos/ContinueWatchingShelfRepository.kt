/*
 * Supplies a shelf as an RxJava Single, but fetch ignores the injected response, ad configuration
 * and repository and immediately emits Shelf.EMPTY.
 */
package com.fenbevex.corenewsandroidtv.data.videos

import com.fenbevex.corenewsandroidtv.data.continuewatching.ContinueWatchingResponse
import com.fenbevex.corenewsandroidtv.model.configuration.AdConfiguration
import com.fenbevex.corenewsandroidtv.repository.continuewatching.ContinueWatchingRepository
import io.reactivex.Single

class ContinueWatchingShelfRepository(
  private val continueWatchingResponse: ContinueWatchingResponse,
  private val adConfiguration: AdConfiguration,
  private val continueWatchingRepository: ContinueWatchingRepository
) : ShelfRepository {

  override fun fetch(): Single<Shelf> {

    // Emits once and succeeds, and the emitted shelf reports isEmpty() as true.
    return Single.just(Shelf.EMPTY)
  }

}
