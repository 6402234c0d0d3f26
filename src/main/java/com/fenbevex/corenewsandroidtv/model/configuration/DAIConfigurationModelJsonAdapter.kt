/*
 * Converts DAIConfigurationModel to and from a JSON object with the keys content_source_id and
 * api_key. fromJson walks the object's keys, filling two nullable locals, then builds the model
 * only once both are set; toJson writes both keys in a fixed order.
 */
package com.fenbevex.corenewsandroidtv.model.configuration

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DAIConfigurationModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DAIConfigurationModel>() {
  /**
   * Index order matters: selectName returns 0 for content_source_id and 1 for api_key, matching
   * the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("content_source_id", "api_key")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "contentSourceId")

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("DAIConfigurationModel").append(')')
  }

  override fun fromJson(reader: JsonReader): DAIConfigurationModel {
    var contentSourceId: String? = null
    var apiKey: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for either key throws at once; a repeated key simply overwrites the earlier
        // value.
        0 -> contentSourceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contentSourceId",
            "content_source_id", reader)
        1 -> apiKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("apiKey",
            "api_key", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key absent from the object leaves its local null, so a missing property error is thrown
    // here.
    return DAIConfigurationModel(
        contentSourceId = contentSourceId ?: throw Util.missingProperty("contentSourceId",
            "content_source_id", reader),
        apiKey = apiKey ?: throw Util.missingProperty("apiKey", "api_key", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: DAIConfigurationModel?) {
    if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("content_source_id")
    stringAdapter.toJson(writer, value_.contentSourceId)
    writer.name("api_key")
    stringAdapter.toJson(writer, value_.apiKey)
    writer.endObject()
  }
}
