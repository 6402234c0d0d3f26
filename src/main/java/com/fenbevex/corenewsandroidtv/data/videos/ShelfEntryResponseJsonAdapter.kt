/*
 * Converts ShelfEntryResponse to and from JSON for Moshi. fromJson reads keys by their index in
 * options into locals, clearing a bit in mask for each boolean it sees. After the object ends, it
 * builds the result with the primary constructor when both booleans were seen. Otherwise it uses
 * the defaults constructor, which is looked up reflectively once and cached in constructorRef.
 * toJson writes the same six keys in a fixed order.
 */
package com.fenbevex.corenewsandroidtv.data.videos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class ShelfEntryResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ShelfEntryResponse>() {
    /**
     * The position of each name here is the index selectName returns, so it must stay in step with
     * branches 0 to 5 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title",
        "slug",
        "url",
        "url_v2",
        "is_outbound",
        "ads_enabled")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "title")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "url2")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "outbound")

    /**
     * Cached after the first reflective lookup; Volatile makes the cached value visible across
     * threads, and a race at worst repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ShelfEntryResponse>? = null

    override fun fromJson(reader: JsonReader): ShelfEntryResponse? = reader.run {
        var title: String? = null
        var slug: String? = null
        var url: String? = null
        var url2: String? = null
        var outbound: Boolean? = false
        var adEnabled: Boolean? = false
        beginObject()
        // All bits set means every parameter takes its default; only bits 4 and 5, for outbound
        // and adEnabled, are ever cleared.
        var mask = -1
        while (hasNext()) {
            when (selectName(options)) {
                // A JSON null for a required key throws here; a key that never appears is caught
                // after endObject by missingProperty.
                0 -> title = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull(
                    "title", "title", this)

                1 -> slug = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull(
                    "slug", "slug", this)

                2 -> url = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull(
                    "url", "url", this)

                3 -> url2 = nullableStringAdapter.fromJson(this)
                4 -> {
                    outbound = booleanAdapter.fromJson(this)
                            ?: throw Util.unexpectedNull("outbound", "is_outbound", this)
                    // Clears bit 4 (value 16), the fifth constructor parameter, so the value just
                    // read overrides the default.
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    adEnabled = booleanAdapter.fromJson(this)
                            ?: throw Util.unexpectedNull("adEnabled", "ads_enabled", this)
                    mask = mask and 0xffffffdf.toInt()
                }
                -1 -> {
                    // Unknown keys are skipped together with their values so the reader lands on
                    // the next name.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        // Both defaulted properties present: call the primary constructor directly
        if (mask == 0xffffffcf.toInt()) {
            // Example: both flags seen gives -1 with 16 and 32 cleared, 0xffffffcf, so the !! on
            // outbound and adEnabled cannot fail.
            return@run ShelfEntryResponse(
                title = title ?: throw Util.missingProperty("title", "title", this),
                slug = slug ?: throw Util.missingProperty("slug", "slug", this),
                url = url ?: throw Util.missingProperty("url", "url", this),
                url2 = url2,
                outbound = outbound!!,
                adEnabled = adEnabled!!)
        } else {
            // Otherwise use the synthetic defaults constructor so missing values get their defaults
            val localConstructor: Constructor<ShelfEntryResponse> =
                constructorRef ?: ShelfEntryResponse::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // Example: if only is_outbound is present, mask is 0xffffffef; bit 5 is still set, so
            // the false passed for adEnabled is replaced by its default true.
            localConstructor.newInstance(
                title ?: throw Util.missingProperty("title", "title", this),
                slug ?: throw Util.missingProperty("slug", "slug", this),
                url ?: throw Util.missingProperty("url", "url", this),
                url2,
                outbound,
                adEnabled,
                mask,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ShelfEntryResponse?) {
        if (value_ == null) {
            // Null values are rejected rather than written; callers needing null output wrap the
            // adapter with nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.run {
            beginObject()
            name("title")
            stringAdapter.toJson(writer, value_.title)
            name("slug")
            stringAdapter.toJson(writer, value_.slug)
            name("url")
            stringAdapter.toJson(writer, value_.url)
            name("url_v2")
            nullableStringAdapter.toJson(writer, value_.url2)
            name("is_outbound")
            booleanAdapter.toJson(writer, value_.outbound)
            name("ads_enabled")
            booleanAdapter.toJson(writer, value_.adEnabled)
            endObject()
        }
    }

    override fun toString(): String =
        buildString(40) { append("GeneratedJsonAdapter(").append("ShelfEntryResponse").append(')') }
}
