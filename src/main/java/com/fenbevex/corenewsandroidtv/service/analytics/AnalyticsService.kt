/*
 * Declares where an analytics event built with HitBuilders.EventBuilder is handed for logging.
 */
package com.fenbevex.corenewsandroidtv.service.analytics

import com.google.android.gms.analytics.HitBuilders

interface AnalyticsService {
    fun logEvent(eventBuilder: HitBuilders.EventBuilder)
}
