/*
 * Converts ContinueWatchingResponse to and from JSON for Moshi. fromJson reads known keys by index
 * and clears one mask bit for each key it finds. If all six keys were seen, it calls the primary
 * constructor. Otherwise it calls the defaults constructor with the mask, so absent fields take
 * their declared defaults. toJson writes all six keys, and the reflected constructor is looked up
 * once and kept in a volatile field.
 */
package com.fenbevex.corenewsandroidtv.data.continuewatching

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ContinueWatchingResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ContinueWatchingResponse>() {
  /**
   * The order of these names fixes the indices that selectName returns in fromJson, from enabled
   * at 0 to cache_threshold_seconds at 5.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("enabled", "title", "limit",
      "position", "ad_threshold_seconds", "cache_threshold_seconds")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      kotlin.collections.emptySet(), "isEnabled")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      kotlin.collections.emptySet(), "title")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      kotlin.collections.emptySet(), "limit")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      kotlin.collections.emptySet(), "adThresholdSeconds")

  /**
   * The field is volatile so a constructor found by one thread is seen by the others. Two threads
   * may both look it up, and either result is the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<ContinueWatchingResponse>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("ContinueWatchingResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): ContinueWatchingResponse {
    var isEnabled: Boolean? = false
    var title: String? = null
    var limit: Int? = 0
    var position: Int? = 0
    var adThresholdSeconds: Long? = 0L
    var cacheThresholdSeconds: Long? = 0L
    // Bit i stays set while the key at index i is missing. It starts as all ones, and bits above 5
    // are never cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped together with their values, so extra JSON fields do not stop
          // parsing.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws rather than taking the default; only an absent key uses
          // the default.
          isEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isEnabled", "enabled", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          limit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("limit", "limit", reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          position = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position", "position", reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          adThresholdSeconds = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adThresholdSeconds", "ad_threshold_seconds", reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          cacheThresholdSeconds = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cacheThresholdSeconds", "cache_threshold_seconds", reader)
          mask0 = mask0 and 0x20.inv()
        }
      }
    }
    reader.endObject()
    // -0x40 is -1 with its low six bits cleared, meaning all six keys were seen. For example, if
    // only enabled and title arrive, mask0 is -1 & ~0x3 = -4, so the defaults path runs.
    return if (mask0 == -0x40) {
      // Every field was read, so the primary constructor can be called directly.
      ContinueWatchingResponse(isEnabled!!, title as String, limit!!, position!!, adThresholdSeconds!!,
          cacheThresholdSeconds!!)
    } else {
      // The parameters match the Kotlin defaults constructor: the six fields, an Int mask, then
      // the marker. A set bit in the mask makes it use that field's declared default.
      val localConstructor: Constructor<ContinueWatchingResponse> = this.constructorRef ?:
          ContinueWatchingResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, String::class.java,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Long::class.javaPrimitiveType,
          Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      localConstructor.newInstance(isEnabled, title, limit, position, adThresholdSeconds,
          cacheThresholdSeconds, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: ContinueWatchingResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field is written even when it equals its default, so a round trip keeps all six keys.
    writer.beginObject()
    writer.name("enabled")
    booleanAdapter.toJson(writer, value_.isEnabled)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("limit")
    intAdapter.toJson(writer, value_.limit)
    writer.name("position")
    intAdapter.toJson(writer, value_.position)
    writer.name("ad_threshold_seconds")
    longAdapter.toJson(writer, value_.adThresholdSeconds)
    writer.name("cache_threshold_seconds")
    longAdapter.toJson(writer, value_.cacheThresholdSeconds)
    writer.endObject()
  }
}
