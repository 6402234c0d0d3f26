/*
 * Reads and writes RootAdConfigurationModel as a JSON object whose single known key, platforms, is
 * handed to a PlatformsModel adapter from the same Moshi instance; other keys are skipped.
 */
package com.fenbevex.corenewsandroidtv.model.configuration

import com.fenbevex.corenewsandroidtv.model.platforms.PlatformsModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RootAdConfigurationModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RootAdConfigurationModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("platforms")
  private val platformsModelAdapter: JsonAdapter<PlatformsModel> =
      moshi.adapter<PlatformsModel>(PlatformsModel::class.java, emptySet(),
          "platforms")

  /**
   * Capacity 46 equals the text length: 21 for the prefix, 24 for the class name and 1 for the
   * closing bracket.
   */
  override fun toString(): String = buildString(46) {
    append("GeneratedJsonAdapter(").append("RootAdConfigurationModel").append(')') }

  override fun fromJson(reader: JsonReader): RootAdConfigurationModel {
    var platforms: PlatformsModel? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for platforms fails here, before the rest of the object is read.
        0 -> platforms = platformsModelAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("platforms", "platforms", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If no platforms key appeared, the local is still null and construction fails with a missing
    // property error.
    return RootAdConfigurationModel(
        platforms = platforms ?: throw Util.missingProperty("platforms", "platforms", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RootAdConfigurationModel?) {
    if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("platforms")
    platformsModelAdapter.toJson(writer, value_.platforms)
    writer.endObject()
  }
}
