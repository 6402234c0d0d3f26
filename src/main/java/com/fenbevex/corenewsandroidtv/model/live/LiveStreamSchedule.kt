/*
 * Wraps a list of Schedule entries as one immutable value.
 */
package com.fenbevex.corenewsandroidtv.model.live

import com.fenbevex.corenewsandroidtv.model.schedule.Schedule

data class LiveStreamSchedule(val schedules: List<Schedule>)
