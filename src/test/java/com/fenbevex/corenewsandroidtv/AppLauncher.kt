package com.fenbevex.corenewsandroidtv

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers
import java.io.File

/**
 * Starts the app as Android would (TvApplication, then MainActivity) against the station stand-in
 * and plays the steps given in the system property "steps", comma-separated: a key name
 * (DPAD_RIGHT, DPAD_CENTER, BACK, MEDIA_PLAY_PAUSE...), "text:words" to type, "wait:ms", HOME and
 * RETURN to leave and come back, "live:title" for the station starting a new live event; the
 * system property "autofullscreen" (seconds) has the station's configuration ask for it.
 * After each step it prints what the screen shows, the ad and analytics log lines, and writes
 * target/screens/NN.png.
 * Not part of the test run: see the README for the command.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {

    companion object {
        @BeforeClass
        @JvmStatic
        fun station() {
            if (System.getProperty("station", "on") == "off") return
            AppHarness.startStation()
            System.getProperty("autofullscreen")?.let { AppHarness.automaticFullscreen(it.toInt()) }
        }
    }

    @Test
    fun run() {
        val controller = AppHarness.launch()
        val activity = controller.get()
        val stepMs = System.getProperty("step.ms", "1000").toLong()
        val screens = File("target/screens").apply { mkdirs() }
        val logTags = setOf("ADS", "Analytics Event", "heartbeat", "GAv4")
        var logsShown = 0
        // The first two steps show the loading screen and then, once it has gone, the home screen.
        val steps = listOf("start", "wait:1500") + System.getProperty("steps", "").split(",").map { it.trim() }.filter { it.isNotEmpty() }
        steps.forEachIndexed { index, step ->
            when {
                step == "start" -> AppHarness.advance(stepMs)
                step.startsWith("wait:") -> AppHarness.advance(step.removePrefix("wait:").toLong())
                step.startsWith("text:") -> AppHarness.type(activity, step.removePrefix("text:"))
                step.startsWith("live:") -> AppHarness.newLiveEvent(step.removePrefix("live:"))
                step == "HOME" -> controller.pause().stop()
                step == "RETURN" -> controller.restart().resume()
                else -> AppHarness.key(activity, step)
            }
            if (!step.startsWith("wait:") && step != "start") AppHarness.advance(stepMs)
            println("== step ${index}: $step\n" + AppHarness.describe(activity))
            ShadowLog.getLogs().drop(logsShown).filter { it.tag in logTags }.forEach { println("log ${it.tag}: ${it.msg}") }
            logsShown = ShadowLog.getLogs().size
            screenshot(activity.window.decorView, File(screens, "%02d.png".format(index)))
        }
        controller.pause().stop().destroy()
    }

    private fun screenshot(view: android.view.View, file: File) {
        if (view.width == 0 || view.height == 0) return
        // A frame drawn now: view animations read the window's drawing time, which only the
        // host's own frames (none here) would set.
        ReflectionHelpers.setField(ReflectionHelpers.getField<Any>(view, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis())
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
