/*
 * Bundles a shelf file response with an ad configuration. It can be built directly, through the
 * chainable Builder, or taken as the shared EMPTY value; any part left unset on the Builder stays
 * at its EMPTY constant.
 */
package com.fenbevex.corenewsandroidtv.data.videos

import com.fenbevex.corenewsandroidtv.model.configuration.AdConfiguration

class ShelfOperationRequirements(
    val shelfFileResponse: ShelfFileResponse,
    val adConfiguration: AdConfiguration
) {

    /**
     * True only when both the shelf file and the ad configuration report empty.
     */
    fun isEmpty() = shelfFileResponse.isEmpty() && adConfiguration.isEmpty

    class Builder(
        private var shelfFileResponse: ShelfFileResponse = ShelfFileResponse.EMPTY,
        private var adConfiguration: AdConfiguration = AdConfiguration.EMPTY
    ) {

        fun shelfFile(shelfFileResponse: ShelfFileResponse) = apply { this.shelfFileResponse = shelfFileResponse }
        fun adConfiguration(adConfiguration: AdConfiguration) = apply { this.adConfiguration = adConfiguration }

        fun build() = ShelfOperationRequirements(shelfFileResponse, adConfiguration)
    }

    companion object {
        val EMPTY = ShelfOperationRequirements(ShelfFileResponse.EMPTY, AdConfiguration.EMPTY)
    }
}
