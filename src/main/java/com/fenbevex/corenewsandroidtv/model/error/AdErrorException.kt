/*
 * Exception carrying an ad error's message, or a fixed fallback message when there is none.
 */
package com.fenbevex.corenewsandroidtv.model.error

import com.google.ads.interactivemedia.v3.api.AdError

class AdErrorException(error: AdError?) : Exception(error?.message ?: "There was an error loading the ad")
