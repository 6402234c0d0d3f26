/*
 * Callback through which the settings adapter reports a clicked item's URL.
 */
package com.fenbevex.corenewsandroidtv.fragment.settings

interface SettingsItemClickListener {
    fun onItemClicked(settingsUrl:String)
}
