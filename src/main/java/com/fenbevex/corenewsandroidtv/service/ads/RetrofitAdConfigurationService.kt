/*
 * Retrofit endpoint that fetches the root ad configuration from a URL given on each call.
 */
package com.fenbevex.corenewsandroidtv.service.ads

import com.fenbevex.corenewsandroidtv.model.configuration.RootAdConfigurationModel
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Url

interface RetrofitAdConfigurationService {
    @GET
    fun getAdConfig(@Url url: String): Single<RootAdConfigurationModel>

}
