/*
 * JSON model for a schedules array of ScheduleModel entries, with a shared empty instance.
 */
package com.fenbevex.corenewsandroidtv.model.live

import com.fenbevex.corenewsandroidtv.model.schedule.ScheduleModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LiveStreamScheduleModel(
    @Json(name = "schedules")
    val schedules: List<ScheduleModel>
) {
      fun isEmpty() = schedules.isEmpty()

    companion object {
        // isEmpty is true for this shared instance.
        val EMPTY = LiveStreamScheduleModel(emptyList())
    }
}
