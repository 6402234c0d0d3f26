package com.fenbevex.corenewsandroidtv

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.Transformation
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.fenbevex.corenewsandroidtv.activity.MainActivity
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.util.MimeTypes
import com.mobdub.channel.KSBY.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import station.StationServer
import java.io.File
import java.time.Duration

/**
 * The host's part for tests and the launcher: the station stand-in, MainActivity started the way
 * Android starts it, the main looper driven while real network and player threads work, remote
 * keys, and a description of what the screen shows.
 */
object AppHarness {
    const val PORT = 8765

    private const val CONFIGURATION = "/core-ott-apps/configs/androidtv/2.0/KSBY/default-configuration.json"

    /**
     * The station stand-in, its live window sliding with the host's clock, on which the app's
     * players run (simulated time passes faster than the wall clock).
     */
    fun startStation(): StationServer {
        val epoch = System.currentTimeMillis() - SystemClock.elapsedRealtime()
        StationServer.liveClock { epoch + SystemClock.elapsedRealtime() }
        return StationServer.start(PORT)
    }

    private fun stationFile(path: String) = File("stubs/station/data$path").readText()

    /** The station starts a new live event: its live video is now called [title]. */
    fun newLiveEvent(title: String) =
        StationServer.put("/feeds/top-stories.json", stationFile("/feeds/top-stories.json").replace("KSBY News Live", title))

    /** The station's configuration turns automatic fullscreen on, after [seconds]. */
    fun automaticFullscreen(seconds: Int) = StationServer.put(
        CONFIGURATION,
        stationFile(CONFIGURATION).replace("\"automatic-fullscreen\": false", "\"automatic-fullscreen\": true")
            .replace("\"fullscreen-timeout\": 30", "\"fullscreen-timeout\": $seconds")
    )

    /** The launched window, whose view animations [advance] starts as a display's frames do. */
    private var window: View? = null

    /**
     * MainActivity, its window focused and out of touch mode, as on a TV without a touch screen,
     * after the manifest's permissions are granted, as Android's installer grants normal ones (the
     * manifest asks for no other kind; the host knows no framework permission to tell them by).
     */
    fun launch(): ActivityController<MainActivity> {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(*app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions)
        return Robolectric.buildActivity(MainActivity::class.java).setup().windowFocusChanged(true).also {
            window = it.get().window.decorView
            it.get().window.decorView.viewRootImpl.touchModeChanged(false)
            advance(200)
        }
    }

    /** Lets [ms] of simulated time pass in 100 ms steps, giving background threads real time. */
    fun advance(ms: Long) {
        var left = ms
        while (left > 0) {
            val step = minOf(100L, left)
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
            window?.let { startAnimations(it) }
            left -= step
        }
    }

    /**
     * What a display's next frame does for view animations (the host draws no frames): those
     * waiting for their first frame start now, so they run on the simulated clock.
     */
    private fun startAnimations(root: View) {
        val now = AnimationUtils.currentAnimationTimeMillis()
        allViews(root).mapNotNull { it.animation }.filter { it.startTime == Animation.START_ON_FIRST_FRAME.toLong() }.forEach { it.startTime = now }
    }

    /** Whether [view] shows: visible, and not faded out by its view animation (fade_in/fade_out keep their end). */
    fun showing(view: View): Boolean {
        if (!view.isShown) return false
        val animation = view.animation ?: return view.alpha > 0
        val transformation = Transformation()
        animation.getTransformation(AnimationUtils.currentAnimationTimeMillis(), transformation)
        return transformation.alpha > 0
    }

    /** Runs the main looper until [done] holds, for at most [maxMs] of simulated time. */
    fun waitUntil(maxMs: Long = 10000, done: () -> Boolean): Boolean {
        var waited = 0L
        while (!done() && waited < maxMs) {
            advance(100)
            waited += 100
        }
        return done()
    }

    fun key(activity: Activity, name: String) {
        val code = KeyEvent.keyCodeFromString("KEYCODE_$name")
        require(code != KeyEvent.KEYCODE_UNKNOWN) { "no key $name" }
        // Through the window's ViewRootImpl, as the system delivers keys, so unhandled D-pad keys
        // move the focus.
        val root = activity.window.decorView.viewRootImpl
        root.dispatchInputEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
        root.dispatchInputEvent(KeyEvent(KeyEvent.ACTION_UP, code))
        advance(100)
    }

    fun focused(activity: Activity): View? = activity.window.decorView.findFocus()

    fun type(activity: Activity, text: String) {
        // As typed: the cursor ends after the text.
        (focused(activity) as? EditText ?: views<EditText>(activity).first { it.isShown }).apply {
            setText(text)
            setSelection(text.length)
        }
        advance(100)
    }

    inline fun <reified T : View> views(activity: Activity): List<T> = allViews(activity.window.decorView).filterIsInstance<T>()

    fun allViews(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { allViews(view.getChildAt(it)) } else emptyList()

    fun visibleTexts(activity: Activity): List<String> =
        views<TextView>(activity).filter { it.isShown && !it.text.isNullOrBlank() && it !is EditText }
            .map { it.text.toString().replace("\n", " ") }

    fun visibleFragments(activity: FragmentActivity): List<Fragment> {
        fun collect(fragments: List<Fragment>): List<Fragment> =
            fragments.filter { it.isVisible }.flatMap { listOf(it) + collect(it.childFragmentManager.fragments) }
        return collect(activity.supportFragmentManager.fragments)
    }

    fun describe(activity: FragmentActivity): String {
        val focus = focused(activity)?.let { view ->
            val id = runCatching { activity.resources.getResourceEntryName(view.id) }.getOrDefault("-")
            val text = (view as? TextView)?.text ?: (view as? ViewGroup)?.let { group ->
                views<TextView>(activity).filter { it.isShown && isInside(it, group) }.joinToString(" | ") { it.text }
            }
            "${view.javaClass.simpleName} #$id ${text ?: ""}"
        }
        val players = views<PlayerView>(activity).filter { it.isShown }.mapNotNull { it.player }.map { player ->
            val state = listOf("?", "IDLE", "BUFFERING", "READY", "ENDED")[player.playbackState]
            val captions = player.currentTrackSelections.all.filterNotNull()
                .any { selection -> (0 until selection.length()).any { MimeTypes.isText(selection.getFormat(it).sampleMimeType) } }
            "$state ${if (player.isPlaying) "playing" else "not playing"} at ${player.currentPosition / 1000.0}s " +
                "captions ${if (captions) "on" else "off"} ${player.currentMediaItem?.playbackProperties?.uri}"
        }
        val controls = activity.findViewById<View>(R.id.playbackControlsScrollview)?.takeIf { it.isShown }
        return buildString {
            appendLine("fragments: " + visibleFragments(activity).joinToString { it.javaClass.simpleName })
            appendLine("texts: " + visibleTexts(activity).joinToString(" | "))
            appendLine("focus: $focus")
            controls?.let { appendLine("fullscreen controls: " + if (showing(it)) "shown" else "hidden") }
            appendLine("player: " + players.ifEmpty { listOf("none") }.joinToString(" ; "))
        }
    }

    private fun isInside(view: View, group: ViewGroup): Boolean {
        var parent = view.parent
        while (parent != null) {
            if (parent === group) return true
            parent = parent.parent
        }
        return false
    }
}
