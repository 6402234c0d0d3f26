/*
 * Delegates guide requests to a Retrofit-generated client and runs them on the IO scheduler.
 */
package com.fenbevex.corenewsandroidtv.service.epg

import com.fenbevex.corenewsandroidtv.model.epg.EpgItemModel
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit

class EpgServiceImpl(private val retrofit: Retrofit): EpgService {

    private val epgServiceImpl: EpgService = retrofit.create(EpgService::class.java)

    override fun epgForLiveStream(epgUrl: String): Single<List<EpgItemModel>> {
        // Results are emitted on the IO thread, so UI callers must switch threads themselves.
        return epgServiceImpl.epgForLiveStream(epgUrl).subscribeOn(Schedulers.io())
    }
}
