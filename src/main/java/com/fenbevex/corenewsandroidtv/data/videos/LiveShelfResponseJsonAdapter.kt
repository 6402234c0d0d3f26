/*
 * Converts a JSON object with "title" and "channels" keys into a LiveShelfResponse and back,
 * handing each value to an adapter that Moshi supplies at construction. fromJson collects the keys
 * in any order into nullable locals and builds the result only after endObject. toJson writes both
 * keys in a fixed order and rejects a null value, which nullSafe() would instead write as JSON
 * null.
 */
package com.fenbevex.corenewsandroidtv.data.videos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for LiveShelfResponse. title and channels must both be present and non-null.
 */
class LiveShelfResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LiveShelfResponse>() {
    /**
     * selectName yields 0 for "title", 1 for "channels" and -1 for any other key, so the when
     * branches below depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "channels")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "title")

    private val listOfLiveChannelResponseAdapter: JsonAdapter<List<LiveChannelResponse>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, LiveChannelResponse::class.java),
            emptySet(), "channels")

    override fun fromJson(reader: JsonReader): LiveShelfResponse = reader.run {
        var title: String? = null
        var channels: List<LiveChannelResponse>? = null
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                // A repeated key overwrites the earlier value, so {"title":"a","title":"b"} ends
                // with "b"; an explicit JSON null throws at once.
                0 -> title = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("title",
                    "title", this)
                1 -> channels = listOfLiveChannelResponseAdapter.fromJson(this)
                        ?: throw Util.unexpectedNull("channels", "channels", this)
                -1 -> {
                    // Unknown keys are skipped, not rejected.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        // An absent key is only detected here, after the whole object has been read:
        // {"title":"News"} is read fully and then fails, naming channels.
        LiveShelfResponse(
            title = title ?: throw Util.missingProperty("title", "title", this),
            channels = channels ?: throw Util.missingProperty("channels", "channels", this))
    }

    override fun toJson(writer: JsonWriter, value_: LiveShelfResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.run {
            beginObject()
            name("title")
            stringAdapter.toJson(writer, value_.title)
            name("channels")
            listOfLiveChannelResponseAdapter.toJson(writer, value_.channels)
            endObject()
        }
    }

    override fun toString(): String =
        buildString(39) { append("GeneratedJsonAdapter(").append("LiveShelfResponse").append(')') }
}
