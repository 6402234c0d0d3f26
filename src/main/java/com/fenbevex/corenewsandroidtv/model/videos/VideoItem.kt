/*
 * Models one playable item, either on-demand or live, built through the nested Builder because the
 * constructor is private. The Builder takes the title, image and stream URL and fills every other
 * field with a default: -1.0 for dates and durations, "unknown" for the video id and empty
 * metadata. build() then derives the id from the title, update date and video id. liveVideoItem
 * maps a ScheduleModel to a live item, and empty() gives an item whose strings are all empty.
 * isLive and isValid let callers tell live items apart and drop items that cannot be played.
 */
package com.fenbevex.corenewsandroidtv.model.videos

import com.fenbevex.corenewsandroidtv.model.schedule.ScheduleModel

data class VideoItem private constructor(
    val id: Long,
    val itemType:String,
    val updateDate: Double,
    val title: String,
    val description: String,
    val imageUrl: String,
    val streamUrl: String,
    val formatDuration: Double,
    val videoId:String,
    val metaData: VideoItemMetaData
) {

    companion object {
        const val VOD = "video"
        /**
         * isLive treats both this value and LIVE as live, but liveVideoItem always sets LIVE.
         */
        const val LIVE_V2 = "live_video"
        const val LIVE = "live-video"

        private const val UNKNOWN_TITLE = ""
        private const val UNKNOWN_DESCRIPTION = ""
        private const val UNKNOWN_IMAGE = ""
        private const val UNKNOWN_STREAM_URL = ""
        const val UNKNOWN_VIDEO_ID = "unknown"

        /**
         * A live duration and an unknown duration are both -1.0, so only isLive can tell them
         * apart.
         */
        const val LIVE_DURATION = -1.0
        const val LIVE_UPDATE_DATE = -1.0
        const val UNKNOWN_FORMAT_DURATION = -1.0
        const val UNKNOWN_UPDATE_DATE = -1.0

//        Listing of all the item types here
        val ITEM_TYPES = listOf(LIVE,VOD)

//        long id of -1
        val UNKNOWN_ID = -1L

        /**
         * The video id stays "unknown" here, so whether the item is valid depends only on the
         * schedule's stream URL being non-empty.
         */
        fun liveVideoItem(scheduleModel: ScheduleModel)
                = Builder(scheduleModel.title,
                scheduleModel.thumbnail,
                scheduleModel.streamUrl)
            .setDescription(scheduleModel.description)
            .setItemType(LIVE)
            .setUpdateDate(LIVE_UPDATE_DATE)
            .setFormatDuration(LIVE_DURATION)
            .build()


        /**
         * The stream URL is empty, so isValid returns false for this item.
         */
        fun empty(): VideoItem {

            return Builder(UNKNOWN_TITLE, UNKNOWN_IMAGE, UNKNOWN_STREAM_URL).build()
        }
    }

    class Builder(
        val title: String,
        private val imageUrl: String,
        private val streamUrl: String
    ) {

        // Id derived from title, update date and video id
        private fun generateId(): Long {
            // Each part is widened to Long before adding, and the update date's fraction is
            // dropped. For example, title "A" (hash 65), date 1.5 (becomes 1) and video id "B"
            // (hash 66) give 65 + 1 + 66 = 132.
            return title.hashCode().toLong() +
                    updateDate.toLong()+
                    videoId.hashCode().toLong()
        }

        /**
         * Items default to on-demand unless setItemType changes it.
         */
        private var itemType:String =  VOD
        private var updateDate = UNKNOWN_UPDATE_DATE
        private var description = UNKNOWN_DESCRIPTION
        private var formatDuration = UNKNOWN_FORMAT_DURATION
        private var videoId = VideoItem.UNKNOWN_VIDEO_ID
        private var metaData = VideoItemMetaData("", "","", "")

        fun setVideoId(videoId:String):Builder{
            this.videoId = videoId
            return this
        }

        fun setItemType(itemType:String): Builder {
            this.itemType = itemType
            return this
        }

        fun setUpdateDate(updateDate: Double):Builder{
            this.updateDate = updateDate
            return this
        }



        fun setDescription(description: String): Builder {
            this.description = description
            return this
        }
        fun setFormatDuration(formatDuration : Double) : Builder{
            this.formatDuration = formatDuration
            return this
        }

        fun setVideoItemMetaData(metaData: VideoItemMetaData):Builder{
            this.metaData = metaData
            return this
        }
        /**
         * The id is computed from the fields set at this moment, so set the video id and update
         * date before calling build.
         */
        fun build(): VideoItem {
            val id = generateId()
            return VideoItem(id,itemType,updateDate,title,description,imageUrl,streamUrl,formatDuration,
                videoId,metaData)
        }
    }

    fun isLive() = itemType == LIVE || itemType == LIVE_V2

    /**
     * Live items need only a stream URL. Other items also need a non-empty video id, and the
     * default "unknown" counts as non-empty.
     */
    fun isValid(): Boolean {
        return (streamUrl.isNotEmpty() && (isLive() || videoId.isNotEmpty()) )
    }


}
