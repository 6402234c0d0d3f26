/*
 * Reads and writes VodParamsModel as JSON with Moshi, handing the params object to a map adapter
 * taken from the Moshi instance. Reading scans the object's keys, keeps the last params value seen
 * and skips any other key; writing emits only params.
 */
package com.fenbevex.corenewsandroidtv.model.vod

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class VodParamsModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VodParamsModel>() {
    /**
     * Name table for selectName: index 0 matches params, and an unknown name yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("params")
    private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java), emptySet(), "params")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("VodParamsModel").append(')')
    }

    override fun fromJson(reader: JsonReader): VodParamsModel {
        var params: Map<String, String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for params throws rather than being stored, and a repeated
                    // params key overwrites the earlier value.
                    params = mapOfStringStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("params", "params", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without a params key, such as {}, fails here with a missing-property error.
        return VodParamsModel(
            params = params ?: throw Util.missingProperty("params", "params", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: VodParamsModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("params")
        mapOfStringStringAdapter.toJson(writer, value.params)
        writer.endObject()
    }
}
