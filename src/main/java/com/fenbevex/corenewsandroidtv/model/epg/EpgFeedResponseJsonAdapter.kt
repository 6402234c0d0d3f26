/*
 * Converts EpgFeedResponse to and from JSON for Moshi, delegating the feed under "tv" to the
 * EpgFeedModel adapter. fromJson records in bit 0 of a mask whether "tv" was read. If it was, the
 * object is built directly; otherwise a cached reflective constructor lets Kotlin supply the
 * default empty EpgFeedModel.
 */
package com.fenbevex.corenewsandroidtv.model.epg

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EpgFeedResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EpgFeedResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("tv")

  private val epgFeedModelAdapter: JsonAdapter<EpgFeedModel> =
      moshi.adapter(EpgFeedModel::class.java, emptySet(), "epgFeedResponse")

  @Volatile
  private var constructorRef: Constructor<EpgFeedResponse>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("EpgFeedResponse").append(')') }

  override fun fromJson(reader: JsonReader): EpgFeedResponse {
    // The volatile field is read once per call; this local copy is what gets used and written
    // back.
    var localConstructorRef = constructorRef
    var mask0 = -1
    reader.beginObject()
    var _epgFeedModel: EpgFeedModel? = null
    while (reader.hasNext()) {
      // Keys other than "tv" are consumed along with their values, so extra fields in the response
      // are tolerated.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          _epgFeedModel = epgFeedModelAdapter.fromJson(reader)
          // A "tv": null entry throws, naming both the property and its JSON key.
          if (_epgFeedModel == null) {
              throw Util.unexpectedNull("epgFeedResponse", "tv", reader)
          }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
      }
    }
    reader.endObject()
    // Only -2 (0xfffffffe) reaches this branch; if "tv" never appeared, the mask stays at -1.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters were seen, finish building the object.
      return EpgFeedResponse(
          epgFeedResponse = _epgFeedModel ?: error("null cannot be cast to non-null type com.fenbevex.corenewsandroidtv.model.epg.EpgFeedModel")
      )
    }
    // Reflectively get kotlin's synthetic default constructor for when not all parameters are
    // present.
    if (localConstructorRef == null) {
      // Looked up by parameter types: the feed model, the int mask and the marker class Kotlin
      // adds to default-argument constructors.
      localConstructorRef = EpgFeedResponse::class.java.getDeclaredConstructor(
          EpgFeedModel::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructorRef
    }
    // Call the synthetic constructor with only the parameters present and the final mask.
    return localConstructorRef.newInstance(_epgFeedModel,
  mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: EpgFeedResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tv")
    epgFeedModelAdapter.toJson(writer, value_.epgFeedResponse)
    writer.endObject()
  }
}
