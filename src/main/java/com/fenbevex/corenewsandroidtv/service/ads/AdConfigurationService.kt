package com.fenbevex.corenewsandroidtv.service.ads

import com.fenbevex.corenewsandroidtv.model.configuration.AdConfiguration
import io.reactivex.Single

/**
 * A service which is responsible for getting configuration information for dfp.
 */
interface AdConfigurationService {
    /**
     * Get the necessary dfp ad configuration information
     */
    fun getAdConfig(): Single<AdConfiguration>
}
