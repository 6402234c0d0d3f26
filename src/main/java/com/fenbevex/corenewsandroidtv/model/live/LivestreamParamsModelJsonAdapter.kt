/*
 * Converts LivestreamParamsModel to and from a JSON object with one params key, passing the list
 * itself to Moshi's List<String> adapter.
 */
package com.fenbevex.corenewsandroidtv.model.live

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class LivestreamParamsModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LivestreamParamsModel>() {
  /**
   * Name table for selectName: params maps to index 0, and any other name maps to -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("params")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "params")

  /**
   * The capacity 43 equals the built string's length: 21 for the prefix, 21 for the class name and
   * 1 for the closing bracket.
   */
  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("LivestreamParamsModel").append(')') }

  public override fun fromJson(reader: JsonReader): LivestreamParamsModel {
    var params: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null here throws at once, and a repeated params key overwrites the earlier
          // value.
          params = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("params",
              "params", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing params key is only detected here, after the object has been fully read and closed.
    return LivestreamParamsModel(
        params = params ?: throw Util.missingProperty("params", "params", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: LivestreamParamsModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("params")
    listOfStringAdapter.toJson(writer, value.params)
    writer.endObject()
  }
}
