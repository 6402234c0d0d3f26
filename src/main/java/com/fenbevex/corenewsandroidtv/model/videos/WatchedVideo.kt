/*
 * Pairs a Video with the playback record kept for it.
 */
package com.fenbevex.corenewsandroidtv.model.videos

class WatchedVideo( val playbackInfo: VideoPlaybackInfo, val video: Video)
