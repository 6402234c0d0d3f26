/*
 * Builds the AdConfigurationService singleton for Koin by passing the resolved Retrofit instance,
 * the result of Utils.isAmazon() and the resolved TvAppConfiguration into
 * AdConfigurationServiceImpl.
 */
package com.fenbevex.corenewsandroidtv.koin

import com.fenbevex.corenewsandroidtv.repository.configuration.TvAppConfiguration
import com.fenbevex.corenewsandroidtv.service.ads.AdConfigurationService
import com.fenbevex.corenewsandroidtv.service.ads.AdConfigurationServiceImpl
import com.fenbevex.corenewsandroidtv.util.Utils
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object AdConfigurationServiceFactory : Function2<Scope, ParametersHolder, AdConfigurationService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AdConfigurationService {
        // Utils.isAmazon() is passed as a plain value, so the flag is fixed when the singleton is
        // first built.
        return AdConfigurationServiceImpl(
            scope.get<Retrofit>(),
            Utils.isAmazon(),
            scope.get<TvAppConfiguration>()
        )
    }
}
