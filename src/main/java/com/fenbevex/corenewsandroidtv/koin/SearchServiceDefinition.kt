/*
 * Koin definition creating SearchServiceImpl with a container-resolved retrofit argument, bound to
 * the SearchService interface.
 */
package com.fenbevex.corenewsandroidtv.koin

import com.fenbevex.corenewsandroidtv.service.search.SearchService
import com.fenbevex.corenewsandroidtv.service.search.SearchServiceImpl

import org.koin.core.definition.Definition

internal val SearchServiceDefinition: Definition<SearchService> = {
    SearchServiceImpl(retrofit = get())
}
