/*
 * Implements AdDecision with a class that takes an AdConfigurationRepository and declares no
 * members of its own.
 */
package com.fenbevex.corenewsandroidtv.util

import com.fenbevex.corenewsandroidtv.repository.ads.AdConfigurationRepository

class AdDecisionImpl(private val adConfigurationRepository: AdConfigurationRepository) : AdDecision {
    
}
