/*
 * Converts LivestreamModel to and from a JSON object with required string keys thumbnail,
 * stream-url and title. fromJson stores each recognised key in a local and skips unknown keys.
 * After the object ends it builds the model and fails if any key was absent. toJson writes the
 * same three keys in that order.
 */
package com.fenbevex.corenewsandroidtv.model.live

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LivestreamModelJsonAdapter(moshi: Moshi) : JsonAdapter<LivestreamModel>() {
    /**
     * Indices 0, 1 and 2 match the when branches in fromJson. The key is stream-url with a hyphen,
     * unlike stream_url in LivestreamExtraModel.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("thumbnail",
            "stream-url",
            "title")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "thumbnail")

    override fun toString(): String = buildString(37) { 
        append("GeneratedJsonAdapter(").append("LivestreamModel").append(')') }

    override fun fromJson(reader: JsonReader): LivestreamModel {
        var thumbnail: String? = null
        var url: String? = null
        var title: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Each branch rejects an explicit JSON null at once, naming both the property
                    // and its JSON key in the error.
                    thumbnail = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("thumbnail", "thumbnail", reader)
                }
                1 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "stream-url", reader)
                }
                2 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A local that is still null here means its key never appeared; the first missing one,
        // checked in thumbnail, url, title order, throws.
        return LivestreamModel(
            thumbnail = thumbnail ?: throw Util.missingProperty("thumbnail", "thumbnail", reader),
            url = url ?: throw Util.missingProperty("url", "stream-url", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: LivestreamModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("thumbnail")
        stringAdapter.toJson(writer, value_.thumbnail)
        writer.name("stream-url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }
}
