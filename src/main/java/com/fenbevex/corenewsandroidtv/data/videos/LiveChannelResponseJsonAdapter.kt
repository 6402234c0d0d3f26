/*
 * Moshi JSON adapter for LiveChannelResponse. It reads name, position and url by matching keys
 * against a prebuilt options table. It writes the same three keys back in a fixed order. A single
 * string adapter serves both name and url, and an int adapter serves position.
 */
package com.fenbevex.corenewsandroidtv.data.videos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class LiveChannelResponseJsonAdapter : JsonAdapter<LiveChannelResponse> {

  public constructor(moshi: Moshi) {
    // The order here sets the indices that selectName returns: name is 0, position is 1 and url is
    // 2.
    this.options =
        JsonReader.Options.of("name",
    "position",
    "url")

    this.stringAdapter = moshi.adapter<String>(String::class.java, setOf(), "name")
    this.intAdapter = moshi.adapter<Int>(Int::class.java, setOf(), "position")
  }

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(")
      append("LiveChannelResponse")
      append(')')
    }

  private val options: JsonReader.Options

  private val stringAdapter: JsonAdapter<String>

  private val intAdapter: JsonAdapter<Int>

  /**
   * An explicit JSON null for any field throws at once. A field that never appears throws only
   * after the whole object has been read. A repeated key keeps its last value.
   */
  public override fun fromJson(reader: JsonReader): LiveChannelResponse {
    var name: String? = null
    var position: Int? = null
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Returns -1 for any key not in options, and that branch skips both the name and its value.
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        1 -> position = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position",
            "position", reader)
        2 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LiveChannelResponse(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        position = position ?: throw Util.missingProperty("position", "position", reader),
        url = url ?: throw Util.missingProperty("url", "url", reader)
    )
  }

  /**
   * Null input is rejected. Callers needing nullable output must wrap the adapter with nullSafe().
   */
  public override fun toJson(writer: JsonWriter, response: LiveChannelResponse?) {
    if (response == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, response.name)
    writer.name("position")
    intAdapter.toJson(writer, response.position)
    writer.name("url")
    stringAdapter.toJson(writer, response.url)
    writer.endObject()
  }
}
