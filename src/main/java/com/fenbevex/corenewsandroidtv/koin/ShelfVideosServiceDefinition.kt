/*
 * Koin definition building ShelfVideosServiceImpl around a container-resolved video feed service,
 * exposed as the ShelfVideosService interface.
 */
package com.fenbevex.corenewsandroidtv.koin

import com.fenbevex.corenewsandroidtv.data.videos.ShelfVideosService
import com.fenbevex.corenewsandroidtv.data.videos.ShelfVideosServiceImpl

import org.koin.core.definition.Definition

internal val ShelfVideosServiceDefinition: Definition<ShelfVideosService> = {
    ShelfVideosServiceImpl(videoFeedService = get())
}
