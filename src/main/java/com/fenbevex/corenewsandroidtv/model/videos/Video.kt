/*
 * Wraps a VideoItem with its playback state and a fallback image URL, and copies the item's fields
 * into read-only properties. Playback updates build a new Video instead of changing this one. The
 * id comes from the hashes of the item and the playback info, so a new playback state gives a new
 * id.
 */
package com.fenbevex.corenewsandroidtv.model.videos

import com.fenbevex.corenewsandroidtv.model.ads.AdInfo

data class Video(val playbackInfo: VideoPlaybackInfo,
                 val videoItem: VideoItem,
                 val defaultImageUrl: String= "") {

    constructor(adInfo: AdInfo, videoItem: VideoItem) : this(
        VideoPlaybackInfo.UNPLAYED,
        videoItem
    )

    constructor(videoItem: VideoItem) : this(
        VideoPlaybackInfo.UNPLAYED,
        videoItem
    )

    constructor(videoItem: VideoItem, defaultImageUrl: String): this(
        playbackInfo = VideoPlaybackInfo.UNPLAYED,
        videoItem = videoItem,
        defaultImageUrl = defaultImageUrl
    )

    val id:Long = (videoItem.hashCode() + playbackInfo.hashCode()).toLong()
    val title = videoItem.title
    val streamUrl = videoItem.streamUrl
    val description = videoItem.description
    /**
     * The item's own image is used only when the item has a non-blank stream URL. Otherwise the
     * fallback URL is used, which is empty unless a constructor supplied one.
     */
    val imageUrl = if(videoItem.streamUrl.isNotBlank()) videoItem.imageUrl else defaultImageUrl
    val updateDate = videoItem.updateDate
    val formatDuration = videoItem.formatDuration
    val videoId = videoItem.videoId
    val metaData = videoItem.metaData
    val isLive: Boolean
        get() = videoItem.isLive()
    var isContinueWatching = false
        private set

    fun updatePlaybackInfo(currentPosition:Long, duration:Long): Video{
        return Video(
            VideoPlaybackInfo.create(
                currentPosition,
                duration
            ),
            videoItem
        )
    }

    fun updatePlaybackInfo(playbackInfo: VideoPlaybackInfo): Video{
        return Video(
            playbackInfo,
            videoItem
        )
    }

    companion object{
        fun empty():Video{
            return Video(VideoPlaybackInfo.UNPLAYED, VideoItem.empty())
        }
    }
}
