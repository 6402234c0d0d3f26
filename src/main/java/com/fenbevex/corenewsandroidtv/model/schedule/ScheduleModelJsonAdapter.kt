/*
 * Reads and writes ScheduleModel JSON with Moshi. fromJson walks the object once, matching keys by
 * index against a fixed option list and delegating each value to a per-type adapter. It tracks
 * which defaulted fields appeared in a bit mask, then picks either the plain constructor or a
 * cached reflective constructor that fills in defaults. toJson writes all six keys back in the
 * same order.
 */
package com.fenbevex.corenewsandroidtv.model.schedule

import com.fenbevex.corenewsandroidtv.model.live.LivestreamExtraModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ScheduleModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ScheduleModel>() {
    /**
     * Order must match the when branches 0 to 5 in fromJson, since selectName returns the matched
     * key's index here, or -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title",
        "epoch_start", "thumbnail", "description", "channel", "extras")

    /**
     * One String adapter is shared by title, thumbnail, description and channel.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "title")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "startTime")

    private val livestreamExtraModelAdapter: JsonAdapter<LivestreamExtraModel> =
        moshi.adapter(LivestreamExtraModel::class.java, emptySet(), "extra")

    /**
     * Filled on the first parse that lacks a defaulted key and reused by later parses, so the
     * reflective lookup is not repeated each time.
     */
    @Volatile
    private var constructorRef: Constructor<ScheduleModel>? = null

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("ScheduleModel").append(')')
    }

    override fun fromJson(reader: JsonReader): ScheduleModel {
        var title: String? = null
        var startTime: Long? = null
        var thumbnail: String? = null
        var description: String? = null
        var channel: String? = null
        var extra: LivestreamExtraModel? = null
        // Starts with every bit set; a set bit at a parameter's position tells the defaulting
        // constructor to use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed, name and value, so the reader stays aligned on
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        // An explicit JSON null throws at once, even for defaulted fields; a key
                        // that is absent is only reported after the loop.
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }

                1 -> {
                    startTime = longAdapter.fromJson(reader)
                    if (startTime == null) {
                        throw Util.unexpectedNull("startTime", "epoch_start", reader)
                    }
                }

                2 -> {
                    thumbnail = stringAdapter.fromJson(reader)
                    if (thumbnail == null) {
                        throw Util.unexpectedNull("thumbnail", "thumbnail", reader)
                    }
                }

                3 -> {
                    description = stringAdapter.fromJson(reader)
                    if (description == null) {
                        throw Util.unexpectedNull("description", "description", reader)
                    }

                    // Clears bit 3, the description parameter's position, marking it as supplied.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    channel = stringAdapter.fromJson(reader)
                    if (channel == null) {
                        throw Util.unexpectedNull("channel", "channel", reader)
                    }

                    // Clears bit 4 (0x10), the channel parameter's position.
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                5 -> {
                    extra = livestreamExtraModelAdapter.fromJson(reader)
                    if (extra == null) {
                        throw Util.unexpectedNull("extra", "extras", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Both defaulted keys seen gives -1 with bits 3 and 4 cleared, i.e. 0xffffffe7. If only
        // description arrived, the mask is 0xfffffff7, so bit 4 stays set and the else branch
        // gives channel its empty default.
        if (mask0 == 0xffffffe7.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ScheduleModel(
                title = title ?: throw Util.missingProperty("title", "title", reader),
                startTime = startTime ?: throw Util.missingProperty("startTime", "epoch_start",
                    reader),
                thumbnail = thumbnail ?: throw Util.missingProperty("thumbnail", "thumbnail",
                    reader),
                description = description!!,
                channel = channel!!,
                extra = extra ?: throw Util.missingProperty("extra", "extras", reader)
            )
        } else {
            // Reflectively invoke the synthetic constructor that applies defaults

            @Suppress("UNCHECKED_CAST")
            val constructor = constructorRef ?: ScheduleModel::class.java.getDeclaredConstructor(String::class.java, java.lang.Long.TYPE,
                String::class.java, String::class.java, String::class.java,
                LivestreamExtraModel::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { constructorRef = it }
            // description or channel may still be null here; the mask makes the constructor
            // replace them with their defaults, and the final null fills the marker parameter.
            return constructor.newInstance(
                title ?: throw Util.missingProperty("title", "title", reader),
                startTime ?: throw Util.missingProperty("startTime", "epoch_start", reader),
                thumbnail ?: throw Util.missingProperty("thumbnail", "thumbnail", reader),
                description,
                channel,
                extra ?: throw Util.missingProperty("extra", "extras", reader),
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ScheduleModel?) {
        if (value_ == null) {
            // A null value is rejected rather than written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every field is written, default values included, so absent keys in the input reappear on
        // output.
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)

        writer.name("epoch_start")
        longAdapter.toJson(writer, value_.startTime)

        writer.name("thumbnail")
        stringAdapter.toJson(writer, value_.thumbnail)

        writer.name("description")
        stringAdapter.toJson(writer, value_.description)

        writer.name("channel")
        stringAdapter.toJson(writer, value_.channel)

        writer.name("extras")
        livestreamExtraModelAdapter.toJson(writer, value_.extra)

        writer.endObject()
    }
}
