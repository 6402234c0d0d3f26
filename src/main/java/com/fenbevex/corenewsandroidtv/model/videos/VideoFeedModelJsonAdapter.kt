/*
 * Reads and writes VideoFeedModel as JSON through Moshi, and hands both lists to one VideoItem
 * list adapter. While parsing, it records in a bit mask which keys appeared. If both did, it calls
 * the primary constructor. Otherwise it calls the Kotlin default-argument constructor, found by
 * reflection and cached, so any missing list takes its declared default.
 */
package com.fenbevex.corenewsandroidtv.model.videos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VideoFeedModelJsonAdapter(moshi: Moshi) : JsonAdapter<VideoFeedModel>() {
    /**
     * The order here sets the indices selectName returns: 0 for items, 1 for live_videos.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "items",
        "live_videos",
    )
    private val listOfVideoItemAdapter: JsonAdapter<List<VideoItem>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, VideoItem::class.java),
        emptySet(),
        "items"
    )

    /**
     * Looked up on first need and then reused; parses that run at the same time before it is
     * cached may each repeat the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<VideoFeedModel>? = null

    override fun fromJson(reader: JsonReader): VideoFeedModel {
        var items: List<VideoItem>? = null
        var liveVideos: List<VideoItem>? = null
        // All bits start set, and each bit still set at the end marks a parameter whose default
        // should be used.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null is rejected with a JsonDataException instead of
                    // falling back to the default list.
                    items = listOfVideoItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "items", "items", reader
                    )
                    // $mask is inverted
                    mask0 = mask0 and 0x1.inv()
                }

                1 -> {
                    liveVideos = listOfVideoItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "liveVideos", "live_videos", reader
                    )
                    // $mask is inverted
                    mask0 = mask0 and 0x2.inv()
                }

            }
        }
        reader.endObject()
        // -4 is binary ...11111100, with bits 0 and 1 cleared, so both keys were read. If only
        // items appeared, mask0 is -2 and liveVideos gets its default.
        return if (mask0 == -4) {
            // Direct access mode: All values are present.
            VideoFeedModel(
                items = items!!,
                liveVideos = liveVideos!!
            )
        } else {
            val localConstructor = constructorRef ?: VideoFeedModel::class.java.getDeclaredConstructor(
                List::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
                .also { constructorRef = it }
            // The mask goes to the synthetic constructor, which uses defaults for parameters whose
            // bit is set; the trailing null fills the marker parameter.
            val instance = localConstructor.newInstance(
                items,
                liveVideos,
                mask0,
                null
            )

            return instance
        }
    }

    override fun toJson(writer: JsonWriter, value: VideoFeedModel?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        // Both keys are always written, in the same order as options.
        writer.name("items")
        listOfVideoItemAdapter.toJson(writer, value.items)

        writer.name("live_videos")
        listOfVideoItemAdapter.toJson(writer, value.liveVideos)
        writer.endObject()
    }

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("VideoFeedModel").append(')')
    }
}
