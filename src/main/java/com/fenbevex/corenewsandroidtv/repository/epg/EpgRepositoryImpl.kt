/*
 * Loads the app configuration, requests the Epg data from its epgUrl, and maps each returned model
 * to an EpgItem with liveEpgItem.
 */
package com.fenbevex.corenewsandroidtv.repository.epg

import com.fenbevex.corenewsandroidtv.model.epg.EpgItem
import com.fenbevex.corenewsandroidtv.repository.configuration.TvAppConfiguration
import com.fenbevex.corenewsandroidtv.service.epg.EpgService
import io.reactivex.Single

class EpgRepositoryImpl(
    private val epgService: EpgService,
    private val tvAppConfiguration: TvAppConfiguration
) : EpgRepository {

    /**
     * A null epgUrl becomes an empty string, so the service is still called; an error from either
     * step ends the Single with that error.
     */
    override fun getEpg(): Single<List<EpgItem>> =
        tvAppConfiguration.get()
            .flatMap { configuration -> epgService.epgForLiveStream(configuration.epgUrl.orEmpty()) }
            .map { models -> models.map { EpgItem.liveEpgItem(it) } }
}
