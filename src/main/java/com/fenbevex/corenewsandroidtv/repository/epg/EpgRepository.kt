/*
 * Declares one call that yields the list of EpgItem values as an RxJava Single.
 */
package com.fenbevex.corenewsandroidtv.repository.epg

import com.fenbevex.corenewsandroidtv.model.epg.EpgItem
import io.reactivex.Single

interface EpgRepository {
    fun getEpg(): Single<List<EpgItem>>
}
