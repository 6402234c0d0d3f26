/*
 * Maps SessionConfigurationModel to and from a JSON object holding one array under
 * lengths_minutes_ordered_high_low. Elements are handled by a list adapter Moshi builds for
 * SessionLengthModel; unknown keys are skipped on read, and toJson writes only that one key.
 */
package com.fenbevex.corenewsandroidtv.model.configuration

import com.fenbevex.corenewsandroidtv.model.session.SessionLengthModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SessionConfigurationModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SessionConfigurationModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("lengths_minutes_ordered_high_low")

  /**
   * A parameterized List type is needed because List::class.java alone erases the element type,
   * leaving Moshi unable to pick the SessionLengthModel adapter.
   */
  private val listOfSessionLengthModelAdapter: JsonAdapter<List<SessionLengthModel>> =
    moshi.adapter<List<SessionLengthModel>>(Types.newParameterizedType(List::class.java,
          SessionLengthModel::class.java), emptySet(), "sessionLengths")

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("SessionConfigurationModel").append(')')
  }

  override fun fromJson(reader: JsonReader): SessionConfigurationModel {
    var sessionLengths: List<SessionLengthModel>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null array throws here; an empty array is accepted and yields an empty list.
        0 -> sessionLengths = listOfSessionLengthModelAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("sessionLengths",
            "lengths_minutes_ordered_high_low", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Without the key the list stays null and a missing property error is thrown, so the model
    // never holds null.
    return SessionConfigurationModel(
        sessionLengths = sessionLengths ?: throw Util.missingProperty("sessionLengths",
            "lengths_minutes_ordered_high_low", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SessionConfigurationModel?) {
    if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("lengths_minutes_ordered_high_low")
    listOfSessionLengthModelAdapter.toJson(writer, value_.sessionLengths)
    writer.endObject()
  }
}
