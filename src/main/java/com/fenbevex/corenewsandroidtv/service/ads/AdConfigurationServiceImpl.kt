/*
 * Reads the app configuration to get the ad configuration URL and downloads the root ad model from
 * it. It then picks the Amazon or Android TV platform block according to the constructor flag and
 * converts that block into an AdConfiguration.
 */
package com.fenbevex.corenewsandroidtv.service.ads

import com.fenbevex.corenewsandroidtv.model.configuration.AdConfiguration
import com.fenbevex.corenewsandroidtv.repository.configuration.TvAppConfiguration
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit

class AdConfigurationServiceImpl(
    retrofit: Retrofit,
    private val isAmazon: Boolean,
    private val tvAppConfiguration: TvAppConfiguration
) : AdConfigurationService {

    private val serviceImpl: RetrofitAdConfigurationService =
        retrofit.create(RetrofitAdConfigurationService::class.java)

    /**
     * The configuration load and the network request run on the IO scheduler. A failure at any
     * step reaches the subscriber as an error.
     */
    override fun getAdConfig(): Single<AdConfiguration> =
        tvAppConfiguration.get()
            .flatMap {configModel ->
                serviceImpl.getAdConfig(configModel.adConfigUrl)
            }.map {
                it.platforms
            }.map {platformModel ->
                if(isAmazon) platformModel.amazonModel else platformModel.androidTvModel
            }.map {model ->
                AdConfiguration.from(model)
            }.subscribeOn(Schedulers.io())
}
