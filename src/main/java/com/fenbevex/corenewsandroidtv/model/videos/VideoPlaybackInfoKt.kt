@file:JvmName("VideoPlaybackInfoKt")

package com.fenbevex.corenewsandroidtv.model.videos

/**
 * These are negative sentinels. Position 0 with duration -1 is what isUnplayed checks.
 */
const val HASNT_BEEN_PLAYED = -1L
const val UNPLAYED_START = 0L
const val UNPLAYED_DURATION = -1L
