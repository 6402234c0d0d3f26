package com.fenbevex.corenewsandroidtv

import com.fenbevex.corenewsandroidtv.activity.MainActivity
import com.fenbevex.corenewsandroidtv.application.TvApplication
import com.fenbevex.corenewsandroidtv.fragment.home.HomeFragment
import com.fenbevex.corenewsandroidtv.viewmodel.TvAppViewModel
import com.google.android.exoplayer2.ui.PlayerView
import com.mobdub.channel.KSBY.R
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A job run as the app runs: TvApplication (Koin, configuration) against the station stand-in,
 * then MainActivity. The app loads its Koin modules once a process, so each subclass holds one
 * test (surefire gives every test class its own JVM).
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun station() {
            AppHarness.startStation()
            // The app's io work runs where it is subscribed, so each step's network answers land
            // before the test looks (the launcher keeps real io threads).
            RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        }
    }

    protected val app get() = RuntimeEnvironment.getApplication() as TvApplication

    protected inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    protected fun launch(): MainActivity = AppHarness.launch().get()

    protected fun texts(activity: MainActivity) = AppHarness.visibleTexts(activity)

    protected fun fragments(activity: MainActivity) = AppHarness.visibleFragments(activity).map { it.javaClass.simpleName }

    protected fun focusedText(activity: MainActivity) = AppHarness.describe(activity).lines().first { it.startsWith("focus:") }

    /** The path of the stream the player of PlayerView [viewId] plays. */
    protected fun playing(activity: MainActivity, viewId: Int = R.id.fullscreenPlayerView) =
        player(activity, viewId).currentMediaItem!!.playbackProperties!!.uri.path

    protected fun player(activity: MainActivity, viewId: Int = R.id.fullscreenPlayerView) =
        activity.findViewById<PlayerView>(viewId)!!.player!!

    protected fun viewModel(activity: MainActivity) = activity.getViewModel<TvAppViewModel>()

    /** Home tab, inline player, first card, then [right] cards on, and OK: fullscreen. */
    protected fun openFromCard(activity: MainActivity, right: Int = 1) {
        press(activity, "DPAD_DOWN", "DPAD_DOWN", *Array(right) { "DPAD_RIGHT" }, "DPAD_CENTER")
        AppHarness.advance(1000)
    }

    /** The Home tab's view destroyed and made again while its fragment lives on (detach, attach). */
    protected fun recreateHomeView(activity: MainActivity) {
        val tabs = activity.supportFragmentManager.findFragmentByTag("main_fragment")!!.childFragmentManager
        val home = tabs.fragments.first { it is HomeFragment }
        tabs.beginTransaction().detach(home).commitNow()
        tabs.beginTransaction().attach(home).commitNow()
        AppHarness.advance(1000)
    }

    /** Presses [keys] in order. */
    protected fun press(activity: MainActivity, vararg keys: String) = keys.forEach { AppHarness.key(activity, it) }
}
