/*
 * Reads and writes a SettingsItemTextModel as a JSON object whose "main" key holds a list of
 * detail models, delegating the list to the adapter Moshi supplies for
 * List<SettingsItemTextDetailModel>. fromJson records in a bit mask whether "main" was seen; if so
 * it calls the constructor directly, otherwise it calls the Kotlin default-argument constructor
 * found by reflection so the declared default list is used.
 */
package com.fenbevex.corenewsandroidtv.model.settings.text

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SettingsItemTextModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SettingsItemTextModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("main")

  private val listOfSettingsItemTextDetailModelAdapter: JsonAdapter<List<SettingsItemTextDetailModel>>
      = moshi.adapter(Types.newParameterizedType(List::class.java,
      SettingsItemTextDetailModel::class.java), emptySet(), "holder")

  /**
   * Volatile makes a constructor cached by one thread visible to others; if two threads race, both
   * only repeat the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<SettingsItemTextModel>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("SettingsItemTextModel").append(')') }

  override fun fromJson(reader: JsonReader): SettingsItemTextModel {
    var holder: List<SettingsItemTextDetailModel>? = null
    // Bit 0 stays set while "main" is absent, so the default value is used
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          holder = listOfSettingsItemTextDetailModelAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("holder", "main", reader)
          // Clearing bit 0 turns -1 into -2, the value tested after the loop: {"main":[...]} gives
          // -2, while {} leaves -1.
          mask0 = mask0 and 1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == -2) {
      return SettingsItemTextModel(
          holder = holder as List<SettingsItemTextDetailModel>
      )
    } else {
      val localConstructor: Constructor<SettingsItemTextModel> = this.constructorRef
          ?: SettingsItemTextModel::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The mask of -1 tells the constructor to ignore the null holder and use its default, and
      // the trailing null fills the marker parameter.
      return localConstructor.newInstance(holder, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: SettingsItemTextModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("main")
    listOfSettingsItemTextDetailModelAdapter.toJson(writer, value_.holder)
    writer.endObject()
  }
}
