/*
 * Converts AdConfigurationModel to and from a JSON object with the keys ad_cadence, livestream,
 * vod, dai and session, using one Moshi adapter per field type. fromJson stores each recognised
 * key in a local variable and builds the model only after the whole object is read, so all five
 * keys are required and none may be JSON null. toJson writes all five keys under the same names
 * the reader accepts.
 */
package com.fenbevex.corenewsandroidtv.model.configuration

import com.fenbevex.corenewsandroidtv.model.live.LivestreamParamsModel
import com.fenbevex.corenewsandroidtv.model.vod.VodParamsModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

@Suppress("unused")
internal class AdConfigurationModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AdConfigurationModel>() {

    /**
     * The position of each name here is the index selectName returns in fromJson, so reordering
     * this list would send values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ad_cadence", "livestream",
        "vod", "dai", "session")

    @Suppress("PropertyName")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "adCadence")

    private val livestreamParamsModelAdapter: JsonAdapter<LivestreamParamsModel> =
        moshi.adapter(LivestreamParamsModel::class.java, emptySet(), "livestreamParams")

    private val vodParamsModelAdapter: JsonAdapter<VodParamsModel> =
        moshi.adapter(VodParamsModel::class.java, emptySet(), "vodParams")

    private val dAIConfigurationModelAdapter: JsonAdapter<DAIConfigurationModel> =
        moshi.adapter(DAIConfigurationModel::class.java, emptySet(), "daiConfigurationModel")

    private val sessionConfigurationModelAdapter: JsonAdapter<SessionConfigurationModel> =
        moshi.adapter(SessionConfigurationModel::class.java, emptySet(), "sessionConfigurationModel")

    /**
     * The 42 is only a starting capacity for the builder and does not limit the string's length.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("AdConfigurationModel").append(')')
    }

    /**
     * If a key appears twice, the later value overwrites the earlier one, since each branch simply
     * reassigns its local.
     */
    override fun fromJson(reader: JsonReader): AdConfigurationModel {
        // These locals stay null until their key is read, which is how a missing key is told apart
        // from one that was supplied.
        var adCadence: Int? = null
        var livestreamParams: LivestreamParamsModel? = null
        var vodParams: VodParamsModel? = null
        var daiConfigurationModel: DAIConfigurationModel? = null
        var sessionConfigurationModel: SessionConfigurationModel? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the index of a matching name in options, or -1 for any other key.
            when (reader.selectName(options)) {
                0 -> adCadence = intAdapter.fromJson(reader) ?: throw unexpectedNull("adCadence",
                    "ad_cadence", reader)

                1 -> livestreamParams = livestreamParamsModelAdapter.fromJson(reader) ?: throw
                unexpectedNull("livestreamParams", "livestream", reader)

                2 -> vodParams = vodParamsModelAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "vodParams", "vod", reader)

                3 -> daiConfigurationModel = dAIConfigurationModelAdapter.fromJson(reader)
                    ?: throw unexpectedNull("daiConfigurationModel", "dai", reader)

                4 -> sessionConfigurationModel = sessionConfigurationModelAdapter.fromJson(reader)
                    ?: throw unexpectedNull("sessionConfigurationModel", "session", reader)

                -1 -> {
                    // An unknown key's name and its value must both be skipped, so that the next
                    // hasNext and selectName calls start at the following key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are reported only here, after endObject; for example, an object with
        // ad_cadence 3 and livestream but no vod fails with missingProperty for vodParams.
        return AdConfigurationModel(
            adCadence = adCadence ?: throw missingProperty("adCadence", "ad_cadence", reader),
            livestreamParams = (livestreamParams ?: throw missingProperty("livestreamParams",
                "livestream", reader)),
            vodParams = vodParams ?: throw missingProperty("vodParams", "vod", reader),
            daiConfigurationModel = daiConfigurationModel ?: throw
            missingProperty("daiConfigurationModel", "dai", reader),
            sessionConfigurationModel = sessionConfigurationModel ?: throw
            missingProperty("sessionConfigurationModel", "session", reader)
        )
    }

    /**
     * A null model is rejected outright rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: AdConfigurationModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        // Keys are always written in this fixed order, whatever order the input JSON used.
        writer.beginObject()
        writer.name("ad_cadence")
        intAdapter.toJson(writer, value_.adCadence)
        writer.name("livestream")
        livestreamParamsModelAdapter.toJson(writer, value_.livestreamParams)
        writer.name("vod")
        vodParamsModelAdapter.toJson(writer, value_.vodParams)
        writer.name("dai")
        dAIConfigurationModelAdapter.toJson(writer, value_.daiConfigurationModel)
        writer.name("session")
        sessionConfigurationModelAdapter.toJson(writer, value_.sessionConfigurationModel)
        writer.endObject()
    }
}
