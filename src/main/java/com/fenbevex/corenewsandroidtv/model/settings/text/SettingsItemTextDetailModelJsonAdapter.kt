/*
 * Reads and writes a SettingsItemTextDetailModel as a JSON object whose "html" key holds its
 * string, with Moshi's String adapter handling the value. fromJson walks every name, keeps the
 * last "html" value and skips all others, then fails if that key never appeared; toJson writes the
 * same one-key shape back.
 */
package com.fenbevex.corenewsandroidtv.model.settings.text

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SettingsItemTextDetailModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SettingsItemTextDetailModel>() {
  /**
   * selectName returns 0 for "html" and -1 for any other name, which matches the when branches
   * below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("html")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "htmlDetailsString")

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("SettingsItemTextDetailModel").append(')') }

  override fun fromJson(reader: JsonReader): SettingsItemTextDetailModel {
    var htmlDetailsString: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws here, so a null value and a missing key are reported with
        // different errors.
        0 -> htmlDetailsString = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("htmlDetailsString", "html", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SettingsItemTextDetailModel(
        htmlDetailsString = htmlDetailsString ?: throw Util.missingProperty("htmlDetailsString",
            "html", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SettingsItemTextDetailModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("html")
    stringAdapter.toJson(writer, value_.htmlDetailsString)
    writer.endObject()
  }
}
