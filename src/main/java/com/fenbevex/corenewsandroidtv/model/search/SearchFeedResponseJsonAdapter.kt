/*
 * Converts the outer search envelope between JSON and SearchFeedResponse, handing the nested
 * "response" object to the SearchFeedModel adapter obtained from Moshi. fromJson clears bit 0 of a
 * mask when it reads "response". It then calls either the primary constructor or, if the key was
 * missing, a reflected and cached defaults constructor that substitutes an empty SearchFeedModel.
 * toJson writes the nested object under "response".
 */
package com.fenbevex.corenewsandroidtv.model.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ```
 * {
 *   "response": {
 *      "results": [
 *      ]
 *   }
 * }
 * ```
 */

class SearchFeedResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SearchFeedResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("response")
    /**
     * Resolved once when this adapter is created, then shared by fromJson and toJson.
     */
    private val searchFeedModelAdapter: JsonAdapter<SearchFeedModel> =
        moshi.adapter<SearchFeedModel>(
            SearchFeedModel::class.java,
            emptySet<Annotation>(),
            "searchFeedResponse"
        )

    override fun toString(): String = "GeneratedJsonAdapter(SearchFeedResponse)"

    /**
     * Volatile so that a constructor cached after one reflective lookup is visible to all threads.
     */
    @Volatile
    private var constructorRef: Constructor<SearchFeedResponse>? = null

    override fun fromJson(reader: JsonReader): SearchFeedResponse {
        reader.beginObject()
        // Starts with every bit set, marking searchFeedResponse as defaulted until it is read.
        var mask: Int = -1
        var searchFeedResponse: SearchFeedModel? = null
        loop@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognised keys and their values are discarded, so extra fields are
                    // tolerated.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit null under "response" throws instead of using the empty default;
                    // a repeated key keeps the last value.
                    searchFeedResponse = searchFeedModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("searchFeedResponse", "response", reader)
                    mask = mask and 1.inv()
                }
            }
        }
        reader.endObject()
        // -2 means "response" was read, for example -1 and ~1, so the primary constructor can be
        // called directly.
        return if (mask == -2) {
            SearchFeedResponse(searchFeedResponse as SearchFeedModel)
        } else {
            // With mask still -1, the defaults constructor takes a null model plus the mask and
            // fills in SearchFeedModel(); the lookup is stored in constructorRef for later calls.
            val localConstructor: Constructor<SearchFeedResponse> =
                constructorRef
                    ?: SearchFeedResponse::class.java.getDeclaredConstructor(
                        SearchFeedModel::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also {
                        constructorRef = it
                    }
            localConstructor.newInstance(searchFeedResponse, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: SearchFeedResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("response")
        searchFeedModelAdapter.toJson(writer, value_.searchFeedResponse)
        writer.endObject()
    }
}
