/*
 * Converts EpgItemModel to and from a JSON object with keys title, start, start_date and
 * thumbnail_url, each a nullable string. fromJson tracks which keys it saw in a bit mask. With all
 * four present it calls the plain constructor; otherwise it calls Kotlin's default-argument
 * constructor, found once by reflection and cached in constructorRef.
 */
package com.fenbevex.corenewsandroidtv.model.epg

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EpgItemModelJsonAdapter(moshi: Moshi) : JsonAdapter<EpgItemModel>() {
    /**
     * Index order matches the when branches in fromJson and the mask bits: title 1, start 2,
     * start_date 4, thumbnail_url 8.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "start",
            "start_date", "thumbnail_url")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "title")

    @Volatile
    private var constructorRef: Constructor<EpgItemModel>? = null

    override fun toString(): String = buildString(34) { 
        append("GeneratedJsonAdapter(").append("EpgItemModel").append(')') }

    override fun fromJson(reader: JsonReader): EpgItemModel {
        // Starts as -1, with all bits set; each key read clears its bit, so bits still set mark
        // keys missing from the JSON. A key holding JSON null still clears its bit.
        var localMask = -1
        var title: String? = null
        var time: String? = null
        var date: String? = null
        var icon: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = nullableStringAdapter.fromJson(reader)

                    localMask = localMask and (1.inv())
                }
                1 -> {
                    time = nullableStringAdapter.fromJson(reader)

                    localMask = localMask and (2.inv())
                }
                2 -> {
                    date = nullableStringAdapter.fromJson(reader)

                    localMask = localMask and (4.inv())
                }
                3 -> {
                    icon = nullableStringAdapter.fromJson(reader)

                    localMask = localMask and (8.inv())
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with bits 1, 2, 4 and 8 cleared. Example: with only title and start present
        // the mask is -1 and not 3 = -4, so the else branch runs.
        if (localMask == -16) {
            // All fields were present, so the primary constructor can be used.
            return EpgItemModel(
                title,
                time,
                date,
                icon
            )
        } else {
            // This constructor takes the mask and a marker after the four values; parameters whose
            // bit is set get their declared defaults instead of the null passed here.
            val localConstructor = this.constructorRef ?:
                    EpgItemModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                title,
                time,
                date,
                icon,
                localMask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: EpgItemModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("start")
        nullableStringAdapter.toJson(writer, value_.time)
        writer.name("start_date")
        nullableStringAdapter.toJson(writer, value_.date)
        writer.name("thumbnail_url")
        nullableStringAdapter.toJson(writer, value_.icon)
        writer.endObject()
    }
}
