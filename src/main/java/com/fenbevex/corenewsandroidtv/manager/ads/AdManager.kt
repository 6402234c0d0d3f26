/*
 * Contract for counting watched videos and building the ad-insertion data for a video from the
 * session start time.
 */
package com.fenbevex.corenewsandroidtv.manager.ads

import com.fenbevex.corenewsandroidtv.model.ads.AdInfo
import com.fenbevex.corenewsandroidtv.model.videos.Video

import java.util.Date

interface AdManager {
    fun resetVideoWatchCount()
    fun incrementVideoWatchCount()
    val videoWatchCount: Int
    fun createAdInfoForVideo(video: Video, startTime : Date): AdInfo
}
