/*
 * Records a playback position and duration for a video, along with when it was last played.
 * UNPLAYED is the marker for a video never played.
 */
package com.fenbevex.corenewsandroidtv.model.videos

const val HASNT_BEEN_PLAYED = -1L
const val UNPLAYED_START = 0L
const val UNPLAYED_DURATION = -1L

data class VideoPlaybackInfo private constructor(
    val lastPlayedTime: Long = now(),
    val position: Long,
    val duration: Long
) {

    /**
     * Only position and duration are checked, so create(0, -1) also counts as unplayed, whatever
     * its time.
     */
    val isUnplayed: Boolean
        get() = position == UNPLAYED_START && duration == UNPLAYED_DURATION

    companion object {
        fun now(): Long = System.currentTimeMillis()

        val UNPLAYED = VideoPlaybackInfo(HASNT_BEEN_PLAYED, UNPLAYED_START, UNPLAYED_DURATION)

        fun create(position: Long, duration: Long) = VideoPlaybackInfo(
            now(),
            position,
            duration
        )

        /**
         * Takes the timestamp from the caller instead of reading the clock.
         */
        fun create(now:Long, position: Long, duration: Long) = VideoPlaybackInfo(
            now,
            position,
            duration
        )
    }
}
