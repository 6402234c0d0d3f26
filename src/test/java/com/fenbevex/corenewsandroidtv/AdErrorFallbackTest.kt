package com.fenbevex.corenewsandroidtv

import org.junit.Assert.assertEquals
import org.junit.Test
import station.StationServer
import java.io.File

class AdErrorFallbackTest : AppTest() {

    @Test
    fun aStreamTheAdServiceCannotServePlaysTheContentUrl() {
        val activity = launch()
        AppHarness.advance(2000)
        openFromCard(activity)
        press(activity, "DPAD_DOWN", "DPAD_RIGHT", "DPAD_CENTER")
        press(activity, "DPAD_DOWN", "DPAD_RIGHT", "DPAD_CENTER")
        // The ad service no longer serves the app's content source.
        val adConfig = File("stubs/station/data/ads/ad-config.json").readText()
        // The changed file is put in place before the third pick, the one that AdsTest shows going
        // through the /dai path.
        StationServer.put("/ads/ad-config.json", adConfig.replace("2548831", "1000001"))
        press(activity, "DPAD_DOWN", "DPAD_RIGHT", "DPAD_CENTER")
        AppHarness.advance(1000)

        assertEquals("/media/ts-104/index.m3u8", playing(activity))
    }
}
