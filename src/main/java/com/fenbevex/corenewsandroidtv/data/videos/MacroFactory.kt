/*
 * Maps a video and a session time to placeholder keys and their replacement strings.
 */
package com.fenbevex.corenewsandroidtv.data.videos

import com.fenbevex.corenewsandroidtv.model.videos.VideoItem

interface MacroFactory {
  fun createMacros(videoItem: VideoItem, sessionTime: String) : Map<String, String>
}
