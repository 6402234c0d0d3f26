/*
 * Holds title, description and Extra, exposing the Extra's stream URL.
 */
package com.fenbevex.corenewsandroidtv.model.schedule

import com.fenbevex.corenewsandroidtv.model.extra.Extra

data class Schedule(
    val title: String,
    val description: String,
    val extra: Extra
) {
    val streamUrl = extra.streamUrl
}
