/*
 * Builds the AdManager singleton by handing AdManagerImpl the MacroFactory and
 * AdConfigurationRepository from the Koin graph.
 */
package com.fenbevex.corenewsandroidtv.koin

import com.fenbevex.corenewsandroidtv.data.videos.MacroFactory
import com.fenbevex.corenewsandroidtv.manager.ads.AdManager
import com.fenbevex.corenewsandroidtv.manager.ads.AdManagerImpl
import com.fenbevex.corenewsandroidtv.repository.ads.AdConfigurationRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AdManagerFactory : Function2<Scope, ParametersHolder, AdManager> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AdManager {
        // Resolving MacroFactory here runs MacroFactoryFactory on first use, so the platform macro
        // implementation exists before the manager.
        return AdManagerImpl(
            scope.get<MacroFactory>(),
            scope.get<AdConfigurationRepository>()
        )
    }
}
