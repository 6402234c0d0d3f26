/*
 * Maps a configuration JSON object onto ConfigurationModel and back with Moshi. fromJson walks the
 * object key by key, matches each key against the options table, hands the value to a
 * type-specific child adapter, and records in a bitmask which keys that have defaults were seen.
 * After the object closes, it calls the primary constructor directly when every such key was
 * present, and otherwise goes through Kotlin's default-argument constructor, found by reflection
 * and cached in constructorRef. toJson writes the properties back under the same JSON keys in the
 * same order. The key list, the when branches and the mask bit positions must stay aligned.
 */
package com.fenbevex.corenewsandroidtv.model.configuration

import com.fenbevex.corenewsandroidtv.model.live.LivestreamModel
import com.fenbevex.corenewsandroidtv.model.settings.SettingsModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

/**
 * Child adapters are resolved once from the given Moshi when this adapter is built, and every
 * fromJson and toJson call reuses them.
 */
class ConfigurationModelJsonAdapter(moshi: Moshi) : JsonAdapter<ConfigurationModel>() {
    /**
     * Holds Kotlin's default-argument constructor of ConfigurationModel after the first reflective
     * lookup. It is volatile so a value stored by one thread is visible to others, which can then
     * skip getDeclaredConstructor.
     */
    @Volatile private var constructorRef: Constructor<ConfigurationModel>? = null

    /**
     * selectName returns the position of the matched key in this list, so index 0 is "app-id" and
     * index 18 is "settings". The when branches and the mask bits depend on this order, so
     * inserting or reordering keys shifts every branch. Some keys differ from the property they
     * fill: for example, "schedule-url" fills epgUrl and "searchUrl-v2" fills searchUrl2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("app-id", "ad-unit-id",
            "ad-frequency", "ad-config-url", "base-url", "call-letters",
            "rollup-google-analytics-id", "google-analytics-id", "ads-enabled", "shelves-url",
            "default_image", "schedule-url", "search-url", "searchUrl-v2", "livestream",
            "snipe-timeout", "fullscreen-timeout", "automatic-fullscreen", "settings")

    /**
     * A single String adapter reads every non-null string property; the name passed here only
     * labels the lookup, and the same instance also reads baseUrl, shelvesUrl and the rest.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "appId")

    /**
     * Int and Boolean are looked up by primitive class, which matches the unboxed int and boolean
     * constructor parameters.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "adFrequency")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "adsEnabled")

    /**
     * Kept apart from stringAdapter because searchUrl2 may hold JSON null, which this adapter
     * returns as null instead of failing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "searchUrl2")

    private val livestreamModelAdapter: JsonAdapter<LivestreamModel> =
            moshi.adapter(LivestreamModel::class.java, emptySet(), "defaultLiveStream")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
            emptySet(), "snipeTimeout")

    /**
     * Types.newParameterizedType builds List<SettingsModel>, so Moshi resolves an adapter for the
     * element type rather than for a raw List.
     */
    private val listOfSettingsModelAdapter: JsonAdapter<List<SettingsModel>> = moshi.adapter(
            Types.newParameterizedType(List::class.java, SettingsModel::class.java), emptySet(),
            "settings")

    /**
     * The capacity of 40 matches the length of the whole label built below.
     */
    override fun toString(): String = StringBuilder(40).apply {
        append("GeneratedJsonAdapter(").append("ConfigurationModel").append(')')
    }.toString()

    /**
     * Reads one JSON object and either returns a new ConfigurationModel or throws. A required key
     * that is absent raises missingProperty, and any key except searchUrl-v2 that holds JSON null
     * raises unexpectedNull.
     */
    override fun fromJson(reader: JsonReader): ConfigurationModel? {
        // These three start with placeholder values so the all-present path can unwrap them with
        // !!. When their key is absent, the placeholder is passed to the default-argument
        // constructor, which ignores it because the matching mask bit is still set.
        var snipeTimeout: Double? = 0.0
        var fullscreenTimeout: Double? = 0.0
        var automaticFullscreen: Boolean? = false

        return reader.run {
            var settings: List<SettingsModel>? = null
            var appId: String? = null
            var adUnitId: String? = null
            var adFrequency: Int? = null
            var adConfigUrl: String? = null
            var baseUrl: String? = null
            var callLetters: String? = null
            var rollupAnalyticsId: String? = null
            var googleAnalyticsId: String? = null
            var adsEnabled: Boolean? = null
            var shelvesUrl: String? = null
            var defaultImage: String? = null
            var epgUrl: String? = null
            var searchUrl: String? = null
            var searchUrl2: String? = null
            var defaultLiveStream: LivestreamModel? = null
            // mask0 starts with every bit set. Reading a property that has a default clears the
            // bit at its options index, from default_image at bit 10 (0x400) up to settings at bit
            // 18 (0x40000). A bit that stays set tells Kotlin's default-argument constructor to
            // substitute that parameter's declared default. Required properties never touch the
            // mask.
            var mask0 = -1
            beginObject()
            while (hasNext()) {
                // If a key appears twice, the later value overwrites the earlier one and its mask
                // bit is simply cleared again.
                when (selectName(options)) {
                    // For required properties, a JSON null throws immediately, while an absent key
                    // is detected only after endObject.
                    0 -> appId = stringAdapter.fromJson(this) ?: throw unexpectedNull("appId",
                            "app-id", this)
                    1 -> adUnitId = stringAdapter.fromJson(this) ?: throw unexpectedNull("adUnitId",
                            "ad-unit-id", this)
                    2 -> adFrequency = intAdapter.fromJson(this) ?: throw unexpectedNull("adFrequency",
                            "ad-frequency", this)
                    3 -> adConfigUrl = stringAdapter.fromJson(this) ?: throw unexpectedNull("adConfigUrl",
                            "ad-config-url", this)
                    4 -> baseUrl = stringAdapter.fromJson(this) ?: throw unexpectedNull("baseUrl",
                            "base-url", this)
                    5 -> callLetters = stringAdapter.fromJson(this) ?: throw unexpectedNull("callLetters",
                            "call-letters", this)
                    6 -> rollupAnalyticsId = stringAdapter.fromJson(this) ?: throw unexpectedNull("rollupAnalyticsId",
                            "rollup-google-analytics-id", this)
                    7 -> googleAnalyticsId = stringAdapter.fromJson(this) ?: throw unexpectedNull("googleAnalyticsId",
                            "google-analytics-id", this)
                    8 -> adsEnabled = booleanAdapter.fromJson(this) ?: throw unexpectedNull("adsEnabled",
                            "ads-enabled", this)
                    9 -> shelvesUrl = stringAdapter.fromJson(this) ?: throw unexpectedNull("shelvesUrl",
                            "shelves-url", this)
                    10 -> {
                        defaultImage = stringAdapter.fromJson(this) ?: throw unexpectedNull("defaultImage",
                                "default_image", this)
                        mask0 = mask0 and 0x400.inv()
                    }
                    11 -> {
                        epgUrl = stringAdapter.fromJson(this) ?: throw unexpectedNull("epgUrl",
                                "schedule-url", this)
                        mask0 = mask0 and 0x800.inv()
                    }
                    12 -> {
                        searchUrl = stringAdapter.fromJson(this) ?: throw unexpectedNull("searchUrl",
                                "search-url", this)
                        mask0 = mask0 and 0x1000.inv()
                    }
                    13 -> {
                        // JSON null is accepted here and still clears bit 13, so an explicit null
                        // reaches the constructor instead of the default; only leaving the key out
                        // yields the default.
                        searchUrl2 = nullableStringAdapter.fromJson(this)
                        mask0 = mask0 and 0x2000.inv()
                    }
                    14 -> defaultLiveStream = livestreamModelAdapter.fromJson(this) ?: throw unexpectedNull("defaultLiveStream",
                            "livestream", this)
                    15 -> {
                        snipeTimeout = doubleAdapter.fromJson(this) ?: throw unexpectedNull("snipeTimeout",
                                "snipe-timeout", this)
                        mask0 = mask0 and 0x8000.inv()
                    }
                    16 -> {
                        fullscreenTimeout = doubleAdapter.fromJson(this) ?: throw unexpectedNull("fullscreenTimeout",
                                "fullscreen-timeout", this)
                        mask0 = mask0 and 0x10000.inv()
                    }
                    17 -> {
                        automaticFullscreen = booleanAdapter.fromJson(this) ?: throw unexpectedNull("automaticFullscreen",
                                "automatic-fullscreen", this)
                        mask0 = mask0 and 0x20000.inv()
                    }
                    18 -> {
                        settings = listOfSettingsModelAdapter.fromJson(this) ?: throw unexpectedNull("settings",
                                "settings", this)
                        mask0 = mask0 and 0x40000.inv()
                    }
                    -1 -> {
                        // Unknown name, skip it.
                        skipName()
                        // skipName and skipValue discard the unmatched key and its entire value,
                        // including nested objects or arrays, so unknown keys do not stop parsing.
                        skipValue()
                    }
                }
            }
            // The required-property checks come after this, so a missing key is reported only once
            // the whole object has been consumed.
            endObject()
            // Clearing bits 10–13 and 15–18 from -1 removes 0x3C00 + 0x78000 = 506880, which
            // leaves -506881. Equality therefore means all eight keys with defaults were read, so
            // the direct constructor can be called and the casts below cannot fail. For example,
            // if only "snipe-timeout" is missing, bit 15 stays set, mask0 becomes -506881 + 0x8000
            // = -474113, and control falls through to the reflective path.
            if (mask0 == -506881) {
                @Suppress("UNCHECKED_CAST", "UNNECESSARY_SAFE_CALL")
                return@run ConfigurationModel(
                        appId ?: throw missingProperty("appId", "app-id", this),
                        adUnitId ?: throw missingProperty("adUnitId", "ad-unit-id", this),
                        adFrequency ?: throw missingProperty("adFrequency", "ad-frequency", this),
                        adConfigUrl ?: throw missingProperty("adConfigUrl", "ad-config-url", this),
                        baseUrl ?: throw missingProperty("baseUrl", "base-url", this),
                        callLetters ?: throw missingProperty("callLetters", "call-letters", this),
                        rollupAnalyticsId ?: throw missingProperty("rollupAnalyticsId", "rollup-google-analytics-id", this),
                        googleAnalyticsId ?: throw missingProperty("googleAnalyticsId", "google-analytics-id", this),
                        adsEnabled ?: throw missingProperty("adsEnabled", "ads-enabled", this),
                        shelvesUrl ?: throw missingProperty("shelvesUrl", "shelves-url", this),
                        defaultImage as String,
                        epgUrl as String,
                        searchUrl as String,
                        searchUrl2,
                        defaultLiveStream ?: throw missingProperty("defaultLiveStream", "livestream", this),
                        snipeTimeout!!,
                        fullscreenTimeout!!,
                        automaticFullscreen!!,
                        settings as List<SettingsModel>
                )
            }

            // Reuses the cached constructor. The trailing mask0 and null fill the mask and marker
            // parameters of Kotlin's default-argument constructor.
            val localConstructor: Constructor<ConfigurationModel>? = this@ConfigurationModelJsonAdapter.constructorRef
            if (localConstructor != null) {
                @Suppress("UNNECESSARY_SAFE_CALL")
                return@run localConstructor.newInstance(appId ?: throw missingProperty("appId", "app-id", this),
                        adUnitId ?: throw missingProperty("adUnitId", "ad-unit-id", this),
                        adFrequency ?: throw missingProperty("adFrequency", "ad-frequency", this),
                        adConfigUrl ?: throw missingProperty("adConfigUrl", "ad-config-url", this),
                        baseUrl ?: throw missingProperty("baseUrl", "base-url", this),
                        callLetters ?: throw missingProperty("callLetters", "call-letters", this),
                        rollupAnalyticsId ?: throw missingProperty("rollupAnalyticsId", "rollup-google-analytics-id", this),
                        googleAnalyticsId ?: throw missingProperty("googleAnalyticsId", "google-analytics-id", this),
                        adsEnabled ?: throw missingProperty("adsEnabled", "ads-enabled", this),
                        shelvesUrl ?: throw missingProperty("shelvesUrl", "shelves-url", this),
                        defaultImage,
                        epgUrl,
                        searchUrl,
                        searchUrl2,
                        defaultLiveStream ?: throw missingProperty("defaultLiveStream", "livestream", this),
                        snipeTimeout,
                        fullscreenTimeout,
                        automaticFullscreen,
                        settings, mask0, null)
            }
            // The first time the reflective path runs, it looks up the constructor whose
            // parameters are the 19 property types followed by an int mask and the
            // default-constructor marker class. The order must match ConfigurationModel's declared
            // parameters exactly, or getDeclaredConstructor throws NoSuchMethodException.
            val constructorRef: Constructor<ConfigurationModel> = ConfigurationModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    LivestreamModel::class.java,
                    Double::class.javaPrimitiveType,
                    Double::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            // Storing the constructor before using it lets later reads with missing keys take the
            // cached branch above.
            this@ConfigurationModelJsonAdapter.constructorRef = constructorRef
            // Absent values with defaults arrive here as null or as placeholders; because their
            // mask bits are still set, the constructor replaces them with the declared defaults.
            // For example, JSON without "settings" leaves settings null and bit 18 set, so the
            // default list is used.
            constructorRef.newInstance(
                    appId ?: throw missingProperty("appId", "app-id", this),
                    adUnitId ?: throw missingProperty("adUnitId", "ad-unit-id", this),
                    adFrequency ?: throw missingProperty("adFrequency", "ad-frequency", this),
                    adConfigUrl ?: throw missingProperty("adConfigUrl", "ad-config-url", this),
                    baseUrl ?: throw missingProperty("baseUrl", "base-url", this),
                    callLetters ?: throw missingProperty("callLetters", "call-letters", this),
                    rollupAnalyticsId ?: throw missingProperty("rollupAnalyticsId", "rollup-google-analytics-id", this),
                    googleAnalyticsId ?: throw missingProperty("googleAnalyticsId", "google-analytics-id", this),
                    adsEnabled ?: throw missingProperty("adsEnabled", "ads-enabled", this),
                    shelvesUrl ?: throw missingProperty("shelvesUrl", "shelves-url", this),
                    defaultImage,
                    epgUrl,
                    searchUrl,
                    searchUrl2,
                    defaultLiveStream ?: throw missingProperty("defaultLiveStream", "livestream", this),
                    snipeTimeout,
                    fullscreenTimeout,
                    automaticFullscreen,
                    settings,
                    mask0,
                    null
            )
        }
    }

    /**
     * Writes every property under the same keys fromJson reads, in options order. If every key is
     * emitted, reading the output back takes the all-present path. A null value_ is rejected, so
     * nullable use needs the nullSafe() wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: ConfigurationModel?) {
        writer.run {
            @Suppress("UNNECESSARY_SAFE_CALL")
            if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            beginObject()
            name("app-id")
            stringAdapter.toJson(writer, value_.appId)
            name("ad-unit-id")
            stringAdapter.toJson(writer, value_.adUnitId)
            name("ad-frequency")
            intAdapter.toJson(writer, value_.adFrequency)
            name("ad-config-url")
            stringAdapter.toJson(writer, value_.adConfigUrl)
            name("base-url")
            stringAdapter.toJson(writer, value_.baseUrl)
            name("call-letters")
            stringAdapter.toJson(writer, value_.callLetters)
            name("rollup-google-analytics-id")
            stringAdapter.toJson(writer, value_.rollupAnalyticsId)
            name("google-analytics-id")
            stringAdapter.toJson(writer, value_.googleAnalyticsId)
            name("ads-enabled")
            booleanAdapter.toJson(writer, value_.adsEnabled)
            name("shelves-url")
            stringAdapter.toJson(writer, value_.shelvesUrl)
            name("default_image")
            stringAdapter.toJson(writer, value_.defaultImage)
            name("schedule-url")
            stringAdapter.toJson(writer, value_.epgUrl)
            name("search-url")
            stringAdapter.toJson(writer, value_.searchUrl)
            name("searchUrl-v2")
            // searchUrl2 goes through the nullable adapter, so a null value is written as JSON
            // null rather than failing. Whether that null and its name appear in the output
            // follows the writer's serializeNulls setting.
            nullableStringAdapter.toJson(writer, value_.searchUrl2)
            name("livestream")
            livestreamModelAdapter.toJson(writer, value_.defaultLiveStream)
            name("snipe-timeout")
            doubleAdapter.toJson(writer, value_.snipeTimeout)
            name("fullscreen-timeout")
            doubleAdapter.toJson(writer, value_.fullscreenTimeout)
            name("automatic-fullscreen")
            booleanAdapter.toJson(writer, value_.automaticFullscreen)
            name("settings")
            listOfSettingsModelAdapter.toJson(writer, value_.settings)
            endObject()
        }
    }
}
