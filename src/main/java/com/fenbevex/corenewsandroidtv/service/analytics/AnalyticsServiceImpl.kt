/*
 * Sends each analytics event to every tracker given at construction and then writes the built hit
 * to the debug log.
 */
package com.fenbevex.corenewsandroidtv.service.analytics

import android.util.Log
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker

class AnalyticsServiceImpl(trackers: List<Tracker>?) : AnalyticsService {
    private val trackers: MutableList<Tracker> = mutableListOf()
    /**
     * A null list leaves the internal list empty, so logEvent then only logs. The list is a
     * separate copy, so later edits to the caller's list have no effect.
     */
    init {
        trackers?.let { this.trackers.addAll(it) }
    }
    override fun logEvent(eventBuilder: HitBuilders.EventBuilder) {
        val build = eventBuilder.build()
        for (tracker in trackers) {
            tracker.send(build)
        }
        Log.d("Analytics Event", build.toString())
    }

}
