/*
 * Declares one Retrofit GET that fetches a list of guide items from a URL supplied by the caller.
 */
package com.fenbevex.corenewsandroidtv.service.epg

import com.fenbevex.corenewsandroidtv.model.epg.EpgItemModel
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Url

interface EpgService {
    @GET
    fun epgForLiveStream(@Url epgUrl: String): Single<List<EpgItemModel>>
}
