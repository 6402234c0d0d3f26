/*
 * Lets Moshi convert between video JSON objects and VideoItem. fromJson reads the whole value as a
 * map and takes each field from a main key. When that key is missing or holds another type, it
 * falls back to a second key. Any gaps left are filled with empty strings or 0.0 before the item
 * is built through VideoItem.Builder. toJson writes the fields under the main keys, so fromJson
 * can read them back, but the metadata is not written.
 */
package com.fenbevex.corenewsandroidtv.model.videos

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

import org.json.JSONObject

class VideoItemAdapter {

    @FromJson
    fun fromJson(reader: JsonReader) : VideoItem {

        // A JSON array, string or null becomes an item with empty strings, which fails isValid.
        val dictionary = reader.readJsonValue() as? Map<String, *>
            ?: return VideoItem.Builder(
                "",
                "",
                ""
            ).build()


        val title = dictionary["title"] as? String
        // Moshi's readJsonValue returns every JSON number as Double, so any numeric value matches
        // here. A date sent as a string gives null instead.
        var updateDate = dictionary["modified_at"] as? Double
        val description = dictionary["description"] as? String
        var streamUrl = dictionary["m3u8_url"] as? String
        var videoID = dictionary["vod_id"] as? String



        var imageUrl = dictionary["thumbnail_url"] as? String
        var itemType = dictionary["type"] as? String
        var formatDuration =  dictionary["duration"] as? Double

        if (updateDate == null ){
            updateDate = dictionary["update_date"] as? Double
        }
        if (streamUrl == null)
        {
            streamUrl = dictionary["stream_url"] as? String
        }
        if (videoID == null){
            videoID = dictionary["verizon_id"] as? String
        }
        if (imageUrl == null ){
            imageUrl = dictionary["image_url"] as? String
        }
        if (itemType == null)
        {
            itemType = dictionary["item_type"] as? String
        }
        if (formatDuration == null )
        {
            formatDuration = dictionary["duration"] as? Double
        }
        var meta:VideoItemMetaData? = null
        // The meta key is only read when present. When it is absent, meta stays null and empty
        // metadata is used later.
        if (dictionary.containsKey("meta"))
        {
            // A null or non-object meta gives empty metadata.
            val metaDictionary = dictionary["meta"] as? Map<String, Any> ?: emptyMap()
            val analyticsSlug = metaDictionary["analytics_slug"] as? String
            val channelSlug = metaDictionary["channel_slug"] as? String
            val eventCategory = metaDictionary["event_category"] as? String
            val liveAssetUrl = metaDictionary["live_asset_url"] as? String

            meta = VideoItemMetaData(analyticsSlug ?: "", channelSlug ?: "", eventCategory ?: "",
                liveAssetUrl ?: "")
        }
        // These fallbacks differ from the Builder's own defaults. A missing date or duration
        // becomes 0.0 rather than -1.0, and a missing type becomes "" rather than "video", so
        // isLive is false. For example, {"type":"video","m3u8_url":"u"} with no vod_id or
        // verizon_id gets the video id "" and fails isValid, but the same object with type
        // "live_video" passes.
        return VideoItem.Builder(
            title ?: "",
            imageUrl ?: "",
            streamUrl ?: ""
        )
            .setItemType(itemType ?: "")
            .setUpdateDate(updateDate ?: 0.0)
            .setDescription(description ?: "")
            .setFormatDuration(
                formatDuration ?: 0.0
            )
            .setVideoId(videoID ?: "")
            .setVideoItemMetaData(
                meta ?: VideoItemMetaData("","","","")
            )
            .build()

    }

    /**
     * The written id is not read back by fromJson. fromJson rebuilds the id from the title, date
     * and video id, so the same values give the same id again.
     */
    @ToJson
    fun toJson(writer: JsonWriter, videoItem: VideoItem) {
        val fauxDict = JSONObject()

        fauxDict.put("id",videoItem.id)
        fauxDict.put("title",videoItem.title)
        fauxDict.put("modified_at",videoItem.updateDate)
        fauxDict.put("description",videoItem.description)
        fauxDict.put("m3u8_url",videoItem.streamUrl)
        fauxDict.put("vod_id",videoItem.videoId)
        fauxDict.put("thumbnail_url",videoItem.imageUrl)
        fauxDict.put("type",videoItem.itemType)
        fauxDict.put("duration",videoItem.formatDuration)

//        Meta data is not written
        // Written as the JSON object itself, which fromJson reads back.
        writer.valueSink().use { it.writeUtf8(fauxDict.toString()) }
    }


}
