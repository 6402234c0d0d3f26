package com.fenbevex.corenewsandroidtv.model.settings.text

/**
 * This class is used to parse nodes coming back from the client configs settings section for a text
 * object
 */
data class SettingsItemText(val holder: SettingsItemTextDetail) {
    companion object {
        /**
         * Only the first entry of holder is used; an empty list throws IndexOutOfBoundsException.
         */
        fun from(model: SettingsItemTextModel): SettingsItemText =
            SettingsItemText(
                holder = SettingsItemTextDetail.from(model.holder[0])
            )
    }
}
