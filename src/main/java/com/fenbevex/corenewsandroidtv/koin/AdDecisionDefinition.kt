/*
 * Koin definition building AdDecisionImpl, with its ad configuration repository resolved from the
 * container.
 */
package com.fenbevex.corenewsandroidtv.koin

import com.fenbevex.corenewsandroidtv.util.AdDecision
import com.fenbevex.corenewsandroidtv.util.AdDecisionImpl

import org.koin.core.definition.Definition

internal val AdDecisionDefinition: Definition<AdDecision> = {
    AdDecisionImpl(adConfigurationRepository = get())
}
