package com.fenbevex.corenewsandroidtv.model.configuration

/**
 * The configuration to be used to configure DAI with a given media.
 */
data class DAIConfiguration(
        /**
         * The Content Source ID.
         */
        val contentSourceId: String,

        /**
         * The API key.
         */
        val apiKey: String
) {
    companion object {
        /**
         * To be used when DAI configuration is needed, but none is provided.
         */
        val EMPTY = DAIConfiguration("", "")

        /**
         * Creates an instance of [DAIConfiguration] using [DAIConfigurationModel] as a template.
         */
        fun from(daiConfigurationModel: DAIConfigurationModel) = DAIConfiguration(
                daiConfigurationModel.contentSourceId,
                daiConfigurationModel.apiKey
        )
    }

    /**
     * Empty only when both fields are empty, as with EMPTY; a configuration with just one blank
     * field is not treated as empty.
     */
    fun isEmpty() = contentSourceId.isEmpty() && apiKey.isEmpty()
}
