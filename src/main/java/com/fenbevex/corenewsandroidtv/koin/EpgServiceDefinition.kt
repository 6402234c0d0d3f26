/*
 * Koin definition creating EpgServiceImpl, with its retrofit argument resolved from the container,
 * and exposing it as EpgService.
 */
package com.fenbevex.corenewsandroidtv.koin

import com.fenbevex.corenewsandroidtv.service.epg.EpgService
import com.fenbevex.corenewsandroidtv.service.epg.EpgServiceImpl

import org.koin.core.definition.Definition

internal val EpgServiceDefinition: Definition<EpgService> = {
    EpgServiceImpl(retrofit = get())
}
