package com.fenbevex.corenewsandroidtv

import com.fenbevex.corenewsandroidtv.activity.MainActivity
import com.fenbevex.corenewsandroidtv.application.TvApplication
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.BeforeClass
import org.junit.runner.RunWith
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

    /** Presses [keys] in order. */
    protected fun press(activity: MainActivity, vararg keys: String) = keys.forEach { AppHarness.key(activity, it) }
}
