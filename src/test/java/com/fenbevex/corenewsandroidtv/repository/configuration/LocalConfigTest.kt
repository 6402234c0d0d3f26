/*
 * Checks that LocalConfig, given the Robolectric application, reads the bundled configuration: the
 * call letters, a base URL ending in a slash, three settings pages in their listed order, and a
 * full-screen timeout of 30.
 */
package com.fenbevex.corenewsandroidtv.repository.configuration

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocalConfigTest {

    @Test
    fun bundledConfigurationIsReadIntoTheAppConfiguration() {
        val configuration = LocalConfig(RuntimeEnvironment.getApplication()).localConfiguration

        assertEquals("KSBY", configuration.callLetters)
        assertTrue(configuration.baseUrl.endsWith("/"))
        assertEquals(listOf("About Us", "Privacy Policy", "Terms of Use"), configuration.settings.map { it.title })
        assertEquals(30.0, configuration.fullscreenTimeout, 0.0)
    }
}
