/*
 * Converts SettingsModel to and from a JSON object with string keys "title" and "details", using
 * one shared String adapter for both. Keys may come in any order, and unknown keys are skipped. A
 * null value throws while it is being read, and an absent key throws when the model is built.
 * toJson writes title and then details.
 */
package com.fenbevex.corenewsandroidtv.model.settings

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

internal class SettingsModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SettingsModel>() {
    /**
     * Positions 0 and 1 here must match the branches in fromJson: title, then details.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "details")
    /**
     * The "title" argument only labels errors; the same adapter also parses details.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    override fun toString(): String =
        buildString(35) {
            append("GeneratedJsonAdapter(").append("SettingsModel").append(')')
        }

    override fun fromJson(reader: JsonReader): SettingsModel {
        var title: String? = null
        var details: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws unexpectedNull at once, so a null is never treated
                // as an absent key.
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                1 -> details = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("details", "details", reader)
                -1 -> {
                    // An unrecognised name still has to be consumed before its value can be
                    // skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // {"title":"Audio"} with no details key fails here with missingProperty for details.
        return SettingsModel(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            details = details ?: throw Util.missingProperty("details", "details", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: SettingsModel?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("details")
        stringAdapter.toJson(writer, value_.details)
        writer.endObject()
    }
}
