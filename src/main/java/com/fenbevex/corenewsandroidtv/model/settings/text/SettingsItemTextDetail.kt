package com.fenbevex.corenewsandroidtv.model.settings.text

/**
 * This class is used to parse nodes coming back from the client configs settings section for a text
 * object
 */
data class SettingsItemTextDetail(val htmlDetailsString: String) {
    companion object {
        /**
         * Copies html unchanged; the adapter has already rejected a missing or null "html".
         */
        fun from(model: SettingsItemTextDetailModel): SettingsItemTextDetail =
            SettingsItemTextDetail(
                htmlDetailsString = model.htmlDetailsString
            )
    }
}
