/*
 * Checks start-up. The application has already fetched and cached the station configuration, ad
 * settings included, before any activity exists. The loading screen shows for two seconds, and
 * once the cache is deleted the bundled configuration is read.
 */
package com.fenbevex.corenewsandroidtv

import com.fenbevex.corenewsandroidtv.data.cache.DataCache
import com.fenbevex.corenewsandroidtv.repository.ads.AdConfigurationRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class StartTest : AppTest() {

    @Test
    fun startFetchesAndCachesTheStationConfigurationAndShowsLoadingForTwoSeconds() {
        // The stand-in's configuration names its first page "About KSBY"; the bundled one "About Us".
        assertEquals("About KSBY", app.getAppConfiguration().settings.first().title)
        // The cached copy matches what the app holds, so the fetched configuration was saved.
        assertEquals("About KSBY", koin<DataCache>().getConfiguration().blockingGet().settings.first().title)
        // The ad configuration is already loaded at start and reports a cadence of 3.
        assertEquals(3, koin<AdConfigurationRepository>().latestAdConfiguration().adCadence)

        val activity = launch()
        // Right after launch the loading screen shows over Home, with all three fragments visible
        // at once.
        assertTrue(fragments(activity).containsAll(listOf("MainFragment", "HomeFragment", "LoadingFragment")))
        assertTrue(texts(activity).any { it.startsWith("Loading videos") })

        AppHarness.advance(2000)
        assertFalse("LoadingFragment" in fragments(activity))

        // With the saved configuration deleted, the bundled one is read.
        koin<DataCache>().deleteSavedConfiguration()
        // "About Us" is the bundled configuration's first page title.
        assertEquals("About Us", koin<DataCache>().getConfiguration().blockingGet().settings.first().title)
    }
}
