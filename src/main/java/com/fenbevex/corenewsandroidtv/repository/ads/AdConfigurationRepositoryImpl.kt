/*
 * Caches the ad configuration from the service in a volatile field that each successful fetch
 * replaces. getLatestAdConfiguration returns the cached value when it is non-empty and fetches
 * otherwise; failures fall back to the empty model.
 */
package com.fenbevex.corenewsandroidtv.repository.ads

import com.fenbevex.corenewsandroidtv.model.configuration.AdConfiguration
import com.fenbevex.corenewsandroidtv.service.ads.AdConfigurationService

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Default implementation of [AdConfigurationRepository].
 */
class AdConfigurationRepositoryImpl(
    private val adConfigurationService: AdConfigurationService,
) : AdConfigurationRepository {
    // Set on an io thread, read on the main thread.
    @Volatile
    private var adConfiguration: AdConfiguration = AdConfiguration.EMPTY

    override fun latestAdConfiguration(): AdConfiguration = adConfiguration

    /**
     * Concat subscribes to the fetch only when the cached value is filtered out as empty. If the
     * fetch is also empty, firstOrError errors and the result becomes EMPTY.
     */
    override fun getLatestAdConfiguration(): Single<AdConfiguration> =
        Single.concat(
            Single.just(adConfiguration),
            fetchAdConfiguration()
        )
            .filter { !it.isEmpty }
            .firstOrError()
            .onErrorReturn { AdConfiguration.EMPTY }

    override fun fetchAdConfiguration(): Single<AdConfiguration> =
        adConfigurationService.getAdConfig()
            .doOnSuccess { adConfiguration = it }
            .onErrorReturn { AdConfiguration.EMPTY }
            .subscribeOn(Schedulers.io())
}
