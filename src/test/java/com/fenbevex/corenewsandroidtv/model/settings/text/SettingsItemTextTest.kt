/*
 * Checks that SettingsItemText.from takes the html of the first entry in main for the page and
 * ignores any later entries.
 */
package com.fenbevex.corenewsandroidtv.model.settings.text

import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Test

class SettingsItemTextTest {

    @Test
    fun aPageShowsTheHtmlOfItsFirstMainEntry() {
        val model = Moshi.Builder().build().adapter(SettingsItemTextModel::class.java)
            .fromJson("""{"main": [{"html": "<h1>About</h1>"}, {"html": "<p>more</p>"}]}""")!!
        assertEquals("<h1>About</h1>", SettingsItemText.from(model).holder.htmlDetailsString)
    }
}
