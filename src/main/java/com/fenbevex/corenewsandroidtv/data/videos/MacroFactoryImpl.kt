/*
 * Passes every call unchanged to the wrapped factory, so the platform-specific behaviour comes
 * from the injected implementation.
 */
package com.fenbevex.corenewsandroidtv.data.videos

import com.fenbevex.corenewsandroidtv.model.videos.VideoItem

class MacroFactoryImpl(private val macroFactory: MacroFactory) : MacroFactory {

  override fun createMacros(videoItem: VideoItem, sessionTime: String): Map<String, String> {
    return macroFactory.createMacros(videoItem, sessionTime)
  }
}
