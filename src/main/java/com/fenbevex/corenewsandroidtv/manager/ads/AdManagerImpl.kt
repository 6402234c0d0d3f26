/*
 * Counts watched videos and builds `AdInfo` from the latest ad configuration. VOD parameters are
 * taken as a key/value map and livestream parameters as a list, and each value has macro tokens
 * from `MacroFactory` replaced. The session-time macro comes from the minutes elapsed since the
 * session start, mapped through the configured session lengths. The counter is a plain field
 * changed only by the reset and increment calls.
 */
package com.fenbevex.corenewsandroidtv.manager.ads

import com.fenbevex.corenewsandroidtv.data.videos.MacroFactory
import com.fenbevex.corenewsandroidtv.model.ads.AdInfo
import com.fenbevex.corenewsandroidtv.model.configuration.AdConfiguration
import com.fenbevex.corenewsandroidtv.model.configuration.DAIConfiguration
import com.fenbevex.corenewsandroidtv.model.session.SessionLength
import com.fenbevex.corenewsandroidtv.model.videos.Video
import com.fenbevex.corenewsandroidtv.model.videos.VideoItem
import com.fenbevex.corenewsandroidtv.repository.ads.AdConfigurationRepository

import java.util.ArrayList
import java.util.Date
import java.util.LinkedHashMap

class AdManagerImpl(private val macroFactory: MacroFactory,private val adConfigurationRepository: AdConfigurationRepository) : AdManager {

    /**
     * Readable through the interface; only `resetVideoWatchCount` and `incrementVideoWatchCount`
     * change it.
     */
    override var videoWatchCount: Int = 0
        private set
    override fun resetVideoWatchCount() {
        videoWatchCount = 0
    }

    override fun incrementVideoWatchCount() {
        videoWatchCount++
    }

    override fun createAdInfoForVideo(video: Video, sessionStartTime : Date): AdInfo {
        val videoItem = video.videoItem
        // The configuration is fetched on every call, so each video uses the latest settings.
        val adDetails: AdConfiguration = adConfigurationRepository.latestAdConfiguration()
        val videoId = video.videoId
        val daiConfiguration: DAIConfiguration = adDetails.daiConfiguration
        val dfpContentId: String = daiConfiguration.contentSourceId
        val dfpApiKey: String = daiConfiguration.apiKey
        val dfpParams: Map<String, String> = getAdTagParams(videoItem, adDetails, sessionStartTime)
        val contentUrlParams: List<String> = getLiveParams(videoItem, adDetails)
        return AdInfo(true, videoId, dfpContentId, dfpApiKey, dfpParams, contentUrlParams)
    }

    private fun getLiveParams(item: VideoItem, adConfiguration: AdConfiguration): List<String> {
        // A null start time is passed, so livestream parameters always get the default session
        // value "10".
        val macros = macroFactory.createMacros(item, getSessionTimeValue(null, adConfiguration.session))
        val parsedParams: MutableList<String> = ArrayList()
        for (param in adConfiguration.livestreamParams) {
            parsedParams.add(valueWithMacros(param, macros))
        }
        return parsedParams
    }

    private fun getAdTagParams(item: VideoItem, adConfiguration: AdConfiguration, startTime : Date?): Map<String, String> {
        val macros = macroFactory.createMacros(item, getSessionTimeValue(startTime, adConfiguration.session))
        // `LinkedHashMap` keeps the order of `vodParams`.
        val parsedParams: MutableMap<String, String> = LinkedHashMap()
        for ((key, value) in adConfiguration.vodParams) {
            parsedParams[key] = valueWithMacros(value, macros)
        }
        return parsedParams
    }

    private fun valueWithMacros(value: String, macros: Map<String, String>): String {
        var result = value
        // Replacements run one after another in map order, so a macro value that contains a later
        // macro's token is replaced again.
        for ((macro, macroValue) in macros) {
            result = result.replace(macro, macroValue)
        }
        return result
    }

    private fun getSessionTimeValue(startTime: Date?, sessionLengths: List<SessionLength>): String {
        // With no start time there are no elapsed minutes, so the default "10" is used.
        if (startTime == null) return "10"
        var timeValue: String = "10"
        val now = Date()
        // `abs` keeps the difference positive even if the start time lies after now.
        val difference = Math.abs(startTime.time-now.time)
        val minutesInMilli: Long = 1000 * 60
        // All the minutes since the start. For example, 5,430,000 ms gives 1 h, 30 min and 30 s,
        // so 90 is compared.
        val elapsedMinutes : Long = difference/minutesInMilli

        // The last session length whose max the elapsed minutes reach wins
        for (sessionLength in sessionLengths) {
            // With lengths (max 5, value 20) and (max 30, value 40), 90 minutes matches both and
            // gives "40", while 3 minutes matches neither and keeps "10". Because the loop never
            // breaks, an unsorted list yields the last match, not the largest max.
            if (elapsedMinutes.toInt() >= sessionLength.max) {
                timeValue = sessionLength.value.toString()
            }
        }
        return timeValue
    }
}
