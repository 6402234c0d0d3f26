/*
 * Converts LivestreamExtraModel to and from a JSON object with one required string key,
 * stream_url. fromJson reads that key if present, skips all others, then builds the model. toJson
 * writes the single key back.
 */
package com.fenbevex.corenewsandroidtv.model.live

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LivestreamExtraModelJsonAdapter(moshi: Moshi) : JsonAdapter<LivestreamExtraModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("stream_url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "streamUrl")

    override fun toString(): String = buildString(42) { 
        append("GeneratedJsonAdapter(").append("LivestreamExtraModel").append(')') }

    override fun fromJson(reader: JsonReader): LivestreamExtraModel {
        var streamUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here fails at once with unexpectedNull; if the key repeats, the
                    // last value wins.
                    streamUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("streamUrl", "stream_url", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // streamUrl is null here only when stream_url never appeared, and that case fails with
        // missingProperty.
        return LivestreamExtraModel(
            streamUrl = streamUrl ?: throw Util.missingProperty("streamUrl", "stream_url", reader)
        )
    }

    /**
     * A null model throws; callers must wrap the adapter with nullSafe to write null.
     */
    override fun toJson(writer: JsonWriter, value_: LivestreamExtraModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("stream_url")
        stringAdapter.toJson(writer, value_.streamUrl)
        writer.endObject()
    }
}
