package com.fenbevex.corenewsandroidtv.model.settings

/**
 * Has the same two fields as SettingsModel but carries no JSON annotations.
 */
data class SettingsItem(
    val title: String,
    val details: String
)
