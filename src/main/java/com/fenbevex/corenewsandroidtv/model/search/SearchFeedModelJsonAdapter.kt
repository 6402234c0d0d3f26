/*
 * Converts a search results object between JSON and SearchFeedModel, passing the "results" array
 * to a Moshi adapter for lists of VideoItem. fromJson walks the object's keys and uses a bitmask
 * to record whether "results" was seen. It then builds the model through the primary constructor,
 * or, when the key was absent, through Kotlin's synthetic defaults constructor, which is found by
 * reflection and cached. toJson always writes the "results" key.
 */
package com.fenbevex.corenewsandroidtv.model.search

import com.fenbevex.corenewsandroidtv.model.videos.VideoItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ```
 * {
 *   "results": []
 * }
 * ```
 */

class SearchFeedModelJsonAdapter(moshi: Moshi) : JsonAdapter<SearchFeedModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("results")
    /**
     * Looked up once per adapter instance and reused for every read and write.
     */
    private val listOfVideoItemAdapter: JsonAdapter<List<VideoItem>> =
        moshi.adapter<List<VideoItem>>(
            Types.newParameterizedType(List::class.java, VideoItem::class.java),
            emptySet<Annotation>(),
            "items"
        )

    override fun toString(): String = "GeneratedJsonAdapter(SearchFeedModel)"

    /**
     * Volatile so that a constructor cached by one thread is visible to the others.
     */
    @Volatile
    private var constructorRef: Constructor<SearchFeedModel>? = null

    override fun fromJson(reader: JsonReader): SearchFeedModel {
        reader.beginObject()
        // A set bit 0 means items still needs its default value; -1 starts with every bit set.
        var mask: Int = -1
        var items: List<VideoItem>? = null
        loop@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Any key other than "results" is skipped together with its value, so extra
                    // fields do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null for "results" throws rather than falling back to the default; if
                    // the key repeats, the later list replaces the earlier one.
                    items = listOfVideoItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "items",
                        "results",
                        reader
                    )
                    // Clearing bit 0 records that items was read: -1 and ~1 gives -2.
                    mask = mask and 1.inv()
                }
            }
        }
        reader.endObject()
        // -2 means the only parameter was supplied, so the cast holds and no reflection is needed.
        return if (mask == -2) {
            SearchFeedModel(items as List<VideoItem>)
        } else {
            // Here "results" was missing and mask stays -1, so the defaults constructor receives a
            // null items and the mask and substitutes the empty default list.
            val localConstructor: Constructor<SearchFeedModel> =
                constructorRef
                    ?: SearchFeedModel::class.java.getDeclaredConstructor(
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also {
                        constructorRef = it
                    }
            localConstructor.newInstance(items, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: SearchFeedModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("results")
        listOfVideoItemAdapter.toJson(writer, value_.items)
        writer.endObject()
    }
}
