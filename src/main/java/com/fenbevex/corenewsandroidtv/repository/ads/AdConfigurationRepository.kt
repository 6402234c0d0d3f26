package com.fenbevex.corenewsandroidtv.repository.ads

import com.fenbevex.corenewsandroidtv.model.configuration.AdConfiguration

import io.reactivex.Single

/**
 * Repository to fetch the app's latest [AdConfiguration].
 */
interface AdConfigurationRepository {
    /**
     * The latest [AdConfiguration] which may have been previously fetched,
     * or an empty model if not yet available.
     */
    fun latestAdConfiguration(): AdConfiguration

    /**
     * Get the latest [AdConfiguration], using the cached one if it is not empty,
     * otherwise fetching it. Emits an empty model if that fails.
     */
    fun getLatestAdConfiguration(): Single<AdConfiguration>

    /**
     * Fetch the latest [AdConfiguration] from the API, or an empty model on error.
     */
    fun fetchAdConfiguration(): Single<AdConfiguration>
}
