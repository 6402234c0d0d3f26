/*
 * Builds the analytics service from the local configuration. It reads two tracker ids, asks
 * GoogleAnalytics for a tracker per id, and wraps the resulting list in AnalyticsServiceImpl.
 */
package com.fenbevex.corenewsandroidtv.factory.service

import android.content.Context
import com.google.android.gms.analytics.GoogleAnalytics
import com.fenbevex.corenewsandroidtv.repository.configuration.LocalConfig
import com.fenbevex.corenewsandroidtv.service.analytics.AnalyticsService
import com.fenbevex.corenewsandroidtv.service.analytics.AnalyticsServiceImpl

class ServiceFactory {
    companion object {
        fun createAnalyticsService(context: Context, localConfig: LocalConfig): AnalyticsService {
            val appLocalConfig = localConfig.localConfiguration
            // The order is fixed: the Google Analytics id comes first, then the rollup id, so the
            // service always receives two trackers in that order.
            val trackersIds = listOf(appLocalConfig.googleAnalyticsId, appLocalConfig.rollupAnalyticsId)
            // Returns the process-wide GoogleAnalytics instance, so both trackers come from the
            // same object.
            val googleAnalytics = GoogleAnalytics.getInstance(context)
            val trackers = trackersIds.map { trackerId -> googleAnalytics.newTracker(trackerId) }

            return AnalyticsServiceImpl(trackers)
        }
    }
}
