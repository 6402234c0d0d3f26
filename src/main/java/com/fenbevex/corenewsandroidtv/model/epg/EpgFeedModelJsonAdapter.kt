/*
 * Converts EpgFeedModel to and from JSON for Moshi, passing the item list to a list adapter from
 * the Moshi instance. fromJson skips unknown keys and clears bit 0 of a mask when the list key is
 * read. A cleared bit selects the primary constructor; otherwise a cached synthetic constructor
 * supplies the default list.
 */
package com.fenbevex.corenewsandroidtv.model.epg

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EpgFeedModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EpgFeedModel>() {
  /**
   * selectName returns 0 for the one mapped key and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("")

  private val listOfEpgItemModelAdapter: JsonAdapter<List<EpgItemModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      EpgItemModel::class.java), emptySet(), "epgItems")

  @Volatile
  private var constructorRef: Constructor<EpgFeedModel>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("EpgFeedModel").append(')') }

  override fun fromJson(reader: JsonReader): EpgFeedModel {
    var localConstructorRef = constructorRef
    // -1 sets every bit, so the list starts marked as absent.
    var mask0 = -1
    reader.beginObject()
    var _epgItems: List<EpgItemModel>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          _epgItems = listOfEpgItemModelAdapter.fromJson(reader)
          // A JSON null is rejected here, not replaced by the default.
          if (_epgItems == null) {
              throw Util.unexpectedNull("epgItems", "", reader) }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
      }
    }
    reader.endObject()
    // Example: -1 and 0xfffffffe is 0xfffffffe, so equality means the list key was read.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters were seen, finish building the object.
      return EpgFeedModel(
          epgItems = _epgItems ?: error("null cannot be cast to non-null type kotlin.collections.List<com.fenbevex.corenewsandroidtv.model.epg.EpgItemModel>")
      )
    }
    // Reflectively get kotlin's synthetic default constructor for when not all parameters are
    // present.
    if (localConstructorRef == null) {
      // A set bit 0 in the mask makes this constructor ignore the null list and apply the declared
      // default.
      localConstructorRef = EpgFeedModel::class.java.getDeclaredConstructor(
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructorRef
    }
    // Call the synthetic constructor with only the parameters present and the final mask.
    return localConstructorRef.newInstance(_epgItems,
  mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: EpgFeedModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("")
    listOfEpgItemModelAdapter.toJson(writer, value_.epgItems)
    writer.endObject()
  }
}
