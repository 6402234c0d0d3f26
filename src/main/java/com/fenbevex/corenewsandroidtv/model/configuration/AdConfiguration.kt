package com.fenbevex.corenewsandroidtv.model.configuration

import com.fenbevex.corenewsandroidtv.model.session.SessionLength

data class AdConfiguration(

    // Ad insertion cadence; Int.MAX_VALUE when not configured.
    val adCadence: Int,

    // DAI parameters
    val daiConfiguration: DAIConfiguration,

    // List of key=value ad tag parameter pairs, sent with requests for livestream ads
    val livestreamParams: List<String>,

    // Map of key=value ad tag parameters pairs, sent with requests for VOD ads
    val vodParams: Map<String, String>,

    // Session length configuration
    val session: List<SessionLength>,
) {
    companion object {
        val EMPTY = AdConfiguration(
            Int.MAX_VALUE,
            DAIConfiguration.EMPTY,
            listOf(),
            mapOf(),
            listOf(),
        )

        /**
         * Builds from the parsed JSON model, wrapping each raw session length in SessionLength and
         * keeping their order.
         */
        fun from(adConfigurationModel: AdConfigurationModel) =
            with(adConfigurationModel) {
                AdConfiguration(
                    adCadence,
                    DAIConfiguration.from(daiConfigurationModel),
                    livestreamParams.params,
                    vodParams.params,
                    sessionConfigurationModel.sessionLengths.map { SessionLength(it) },
                )
            }
    }

    /**
     * True if no AdConfiguration object properties have been set.
     */
    val isEmpty: Boolean
        get() {
            // Int.MAX_VALUE marks an unset cadence, so a cadence configured as exactly that value
            // also counts as empty.
            return adCadence == Int.MAX_VALUE
                    && daiConfiguration.isEmpty()
                    && livestreamParams.isEmpty()
                    && vodParams.isEmpty()
                    && session.isEmpty()
        }
}
