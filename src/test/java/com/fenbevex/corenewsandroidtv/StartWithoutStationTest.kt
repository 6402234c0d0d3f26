/*
 * Checks that with nothing to answer its requests, the app starts on its bundled configuration and
 * still reaches Home once loading ends.
 */
package com.fenbevex.corenewsandroidtv

import com.fenbevex.corenewsandroidtv.application.TvApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The start with no station to answer (no network): no stand-in is started. */
@RunWith(RobolectricTestRunner::class)
class StartWithoutStationTest {

    @Test
    fun withoutTheStationTheAppStartsOnItsBundledConfiguration() {
        // This class does not extend AppTest, so station() never runs and no server answers.
        val app = RuntimeEnvironment.getApplication() as TvApplication
        assertEquals("About Us", app.getAppConfiguration().settings.first().title)

        val activity = AppHarness.launch().get()
        AppHarness.advance(2000)
        assertEquals(listOf("MainFragment", "HomeFragment"), AppHarness.visibleFragments(activity).map { it.javaClass.simpleName })
    }
}
