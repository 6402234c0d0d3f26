/*
 * Converts SessionLengthModel to and from a JSON object whose keys "max" and "value" hold
 * integers, passing each number through one shared Int adapter. fromJson accepts the keys in any
 * order. It rejects a null value as soon as it reads one, and a missing key only after the object
 * closes. toJson always writes both keys, "max" first.
 */
package com.fenbevex.corenewsandroidtv.model.session

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

internal class SessionLengthModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SessionLengthModel>() {
    /**
     * Option index 0 is "max" and 1 is "value"; the when branches in fromJson depend on this
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("max", "value")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "max")

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("SessionLengthModel").append(')')
    }

    override fun fromJson(reader: JsonReader): SessionLengthModel {
        var max: Int? = null
        var value__: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If a key appears twice, the later value overwrites the earlier one.
                0 -> max = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("max", "max", reader)
                1 -> value__ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value", reader)
                -1 -> {
                    // selectName returned -1 without consuming the unknown name, so both the name
                    // and its value must be skipped to reach the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"max":30} reaches this point with value__ still null and throws
        // missingProperty for value.
        return SessionLengthModel(
            max = max ?: throw Util.missingProperty("max", "max", reader),
            value = value__ ?: throw Util.missingProperty("value__", "value", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SessionLengthModel?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("max")
        intAdapter.toJson(writer, value_.max)
        writer.name("value")
        intAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
