/*
 * Turns a VideoPlaybackInfo into position and duration strings for display. getPlaybackTimeStrings
 * returns PlaybackTimeStrings.EMPTY for an unplayed video and shows "--:--" for any value that is
 * zero or negative. Positive values are formatted by getTimeString, which splits the milliseconds
 * into days, hours, minutes and seconds with TimeUnit.
 */
package com.fenbevex.corenewsandroidtv.util

import com.fenbevex.corenewsandroidtv.model.videos.PlaybackTimeStrings
import com.fenbevex.corenewsandroidtv.model.videos.VideoPlaybackInfo
import java.util.concurrent.TimeUnit

class VideoUtils {
    companion object {
        fun getPlaybackTimeStrings(playbackInfo: VideoPlaybackInfo) : PlaybackTimeStrings {
            if (playbackInfo.isUnplayed)
                return PlaybackTimeStrings.EMPTY
            
            val currentPosition = playbackInfo.position
            val totalDuration = playbackInfo.duration
            
            // A position of exactly 0 also shows "--:--", not "00:00".
            val currentPositionString = if (currentPosition > 0) getTimeString(currentPosition) else "--:--"
            val totalDurationString = if (totalDuration > 0) getTimeString(totalDuration) else "--:--"
            
            return PlaybackTimeStrings(currentPositionString, totalDurationString)
        }

        /**
         * Peels off each unit by subtracting what the larger unit used, e.g. 3,725,000 ms gives 0
         * days, 1 hour, 2 minutes and 5 seconds and prints "01:02:05".
         */
        private fun getTimeString(millis: Long) : String {
            val days = TimeUnit.MILLISECONDS.toDays(millis)
            val timeWithoutDays = millis - TimeUnit.DAYS.toMillis(days)
            val hours = TimeUnit.MILLISECONDS.toHours(timeWithoutDays)
            val timeWithoutHours = timeWithoutDays - TimeUnit.HOURS.toMillis(hours)
            val minutes = TimeUnit.MILLISECONDS.toMinutes(timeWithoutHours)
            val timeWithoutMinutes = timeWithoutHours - TimeUnit.MINUTES.toMillis(minutes)
            val seconds = TimeUnit.MILLISECONDS.toSeconds(timeWithoutMinutes)

            val stringBuilder = StringBuilder("")
            // When days are present the hours are not zero-padded, so 90,061,000 ms prints
            // "1:1:01:01".
            if (days > 0) {
                stringBuilder.append(days.toString())
                stringBuilder.append(":")
                stringBuilder.append(hours.toString())
                stringBuilder.append(":")
            } else if (hours > 0) {
                if (hours < 10)
                    stringBuilder.append("0")
                stringBuilder.append(hours.toString())
                stringBuilder.append(":")
            }
            
            // Minutes and seconds are always two digits, so under an hour the result is mm:ss,
            // e.g. 65,000 ms gives "01:05".
            if (minutes < 10)
                stringBuilder.append("0")
            stringBuilder.append(minutes.toString())
            stringBuilder.append(":")
            if (seconds < 10)
                stringBuilder.append("0")
            stringBuilder.append(seconds.toString())
            
            return stringBuilder.toString()
        }
    }
}
