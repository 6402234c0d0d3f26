package com.fenbevex.corenewsandroidtv.repository.configuration

import android.content.Context
import com.fenbevex.corenewsandroidtv.model.configuration.Configuration
import com.fenbevex.corenewsandroidtv.model.configuration.ConfigurationModel
import com.fenbevex.corenewsandroidtv.model.videos.VideoItemAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import okio.buffer
import okio.source

/**
 * Parses the bundled default-configuration.json asset once, at construction.
 */
class LocalConfig(private val context: Context) {

    private fun readLocalConfigurationModel(): ConfigurationModel {
        val json = context.assets.open("default-configuration.json")

        val jsonString = json.source().buffer()

        // !! throws if the asset holds JSON null, and malformed JSON throws from the adapter. The
        // asset is closed either way.
        return jsonString.use { configAdapter.fromJson(it)!! }
    }

    /**
     * These must stay declared above localModel, whose initializer uses configAdapter while the
     * properties are set up in order.
     */
    val moshi = Moshi.Builder().add(VideoItemAdapter()).build()
    private val configAdapter: JsonAdapter<ConfigurationModel> = moshi.adapter(ConfigurationModel::class.java)

    // Read directly by localConfiguration so the model is not printed by the public getter
    private val localModel: ConfigurationModel = readLocalConfigurationModel()

    val localConfigurationModel: ConfigurationModel
    get() {
        System.out.println(localModel)
        return localModel
    }

    /**
     * Builds a new Configuration on every access.
     */
    val localConfiguration: Configuration get(){
        System.out.println("LocalConfig: " + localModel)
        return Configuration.from(localModel)
    }

}
