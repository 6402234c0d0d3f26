/*
 * Delegates creation of the AnalyticsService singleton to ServiceFactory.createAnalyticsService,
 * supplying the Context and LocalConfig resolved from the Koin scope.
 */
package com.fenbevex.corenewsandroidtv.koin

import android.content.Context
import com.fenbevex.corenewsandroidtv.factory.service.ServiceFactory
import com.fenbevex.corenewsandroidtv.repository.configuration.LocalConfig
import com.fenbevex.corenewsandroidtv.service.analytics.AnalyticsService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AnalyticsServiceFactory : Function2<Scope, ParametersHolder, AnalyticsService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AnalyticsService {
        // Both dependencies must be bound in the Koin graph, or scope.get fails and no service is
        // built.
        return ServiceFactory.createAnalyticsService(
            scope.get<Context>(),
            scope.get<LocalConfig>()
        )
    }
}
