/*
 * Reads and writes PlatformsModel as a JSON object holding amazon and androidtv, and one shared
 * AdConfigurationModel adapter parses both. fromJson collects each key into a nullable local while
 * it loops over the object, skips unknown names, and builds the model only after endObject, so
 * both keys are required. toJson writes them in a fixed order, with amazon first.
 */
package com.fenbevex.corenewsandroidtv.model.platforms

import com.fenbevex.corenewsandroidtv.model.configuration.AdConfigurationModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PlatformsModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PlatformsModel>() {
  /**
   * This order fixes the selectName results: amazon is 0, androidtv is 1, and any other name is
   * -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("amazon", "androidtv")

  private val adConfigurationModelAdapter: JsonAdapter<AdConfigurationModel> =
      moshi.adapter(AdConfigurationModel::class.java, emptySet(), "amazonModel")

  /**
   * 36 is the exact length: a 21-character prefix, the 14-character class name and the closing
   * bracket.
   */
  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("PlatformsModel").append(')') }

  public override fun fromJson(reader: JsonReader): PlatformsModel {
    var amazonModel: AdConfigurationModel? = null
    var androidTvModel: AdConfigurationModel? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A null value throws at once, and the error names both the Kotlin property and the JSON
          // key.
          amazonModel = adConfigurationModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amazonModel", "amazon", reader)
        }
        1 -> {
          androidTvModel =
              adConfigurationModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("androidTvModel", "androidtv", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PlatformsModel(
        amazonModel = amazonModel ?: throw Util.missingProperty("amazonModel", "amazon", reader),
        androidTvModel = androidTvModel ?: throw Util.missingProperty("androidTvModel", "androidtv", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: PlatformsModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("amazon")
    adConfigurationModelAdapter.toJson(writer, value.amazonModel)
    writer.name("androidtv")
    adConfigurationModelAdapter.toJson(writer, value.androidTvModel)
    writer.endObject()
  }
}
