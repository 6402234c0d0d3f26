/*
 * Converts the top-level shelf object, with keys "live", "shelves" and "continue_watching", into a
 * ShelfFileResponse and back. Each value goes to a Moshi adapter for its nested type, so parsing
 * recurses into those types' own adapters. fromJson accepts keys in any order, skips extra keys
 * and checks that each key was present only after the object closes. toJson writes the three keys
 * in the same order on every call.
 */
package com.fenbevex.corenewsandroidtv.data.videos

import com.fenbevex.corenewsandroidtv.data.continuewatching.ContinueWatchingResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for ShelfFileResponse. live, shelves and continue_watching must all be present and
 * non-null.
 */
class ShelfFileResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ShelfFileResponse>() {
    /**
     * Positions 0, 1 and 2 here are the indices the when in fromJson switches on, so a key added
     * here needs a matching branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("live",
        "shelves",
        "continue_watching")

    /**
     * The third argument is only a field name that Moshi uses in lookup error messages; it follows
     * the Kotlin property, not the JSON key "live".
     */
    private val liveShelfResponseAdapter: JsonAdapter<LiveShelfResponse> =
        moshi.adapter(LiveShelfResponse::class.java, emptySet(), "liveShelfResponse")

    private val listOfShelfEntryResponseAdapter: JsonAdapter<List<ShelfEntryResponse>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ShelfEntryResponse::class.java),
            emptySet(), "shelfEntries")

    private val continueWatchingResponseAdapter: JsonAdapter<ContinueWatchingResponse> =
        moshi.adapter(ContinueWatchingResponse::class.java, emptySet(), "continueWatchingResponse")

    override fun fromJson(reader: JsonReader): ShelfFileResponse = reader.run {
        var liveShelfResponse: LiveShelfResponse? = null
        var shelfEntries: List<ShelfEntryResponse>? = null
        var continueWatchingResponse: ContinueWatchingResponse? = null
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                // A JSON null for any of the three keys throws here, naming both the Kotlin
                // property and the JSON key.
                0 -> liveShelfResponse = liveShelfResponseAdapter.fromJson(this)
                        ?: throw Util.unexpectedNull("liveShelfResponse", "live", this)
                1 -> shelfEntries = listOfShelfEntryResponseAdapter.fromJson(this)
                        ?: throw Util.unexpectedNull("shelfEntries", "shelves", this)
                2 -> continueWatchingResponse = continueWatchingResponseAdapter.fromJson(this)
                        ?: throw Util.unexpectedNull("continueWatchingResponse", "continue_watching", this)
                -1 -> {
                    // Unknown keys are skipped, not rejected.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        // A key that never appeared is caught only here, so {"live":{...},"shelves":[]} reads
        // fully and then fails on continue_watching.
        ShelfFileResponse(
            liveShelfResponse = liveShelfResponse
                    ?: throw Util.missingProperty("liveShelfResponse", "live", this),
            shelfEntries = shelfEntries
                    ?: throw Util.missingProperty("shelfEntries", "shelves", this),
            continueWatchingResponse = continueWatchingResponse
                    ?: throw Util.missingProperty("continueWatchingResponse", "continue_watching", this))
    }

    override fun toJson(writer: JsonWriter, value_: ShelfFileResponse?) {
        if (value_ == null) {
            // Reached only when this adapter is called directly rather than through nullSafe(),
            // which handles null before delegating.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.run {
            beginObject()
            name("live")
            liveShelfResponseAdapter.toJson(writer, value_.liveShelfResponse)
            name("shelves")
            listOfShelfEntryResponseAdapter.toJson(writer, value_.shelfEntries)
            name("continue_watching")
            continueWatchingResponseAdapter.toJson(writer, value_.continueWatchingResponse)
            endObject()
        }
    }

    override fun toString(): String =
        buildString(39) { append("GeneratedJsonAdapter(").append("ShelfFileResponse").append(')') }
}
