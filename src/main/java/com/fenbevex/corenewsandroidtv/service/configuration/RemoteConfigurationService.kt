/*
 * Declares Retrofit GET calls that fetch the configuration model and the settings text model, each
 * as a Single.
 */
package com.fenbevex.corenewsandroidtv.service.configuration

import com.fenbevex.corenewsandroidtv.model.configuration.ConfigurationModel
import com.fenbevex.corenewsandroidtv.model.settings.text.SettingsItemTextModel
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Url

interface RemoteConfigurationService {
    @GET
    fun getRemoteConfigModel(@Url url: String): Single<ConfigurationModel>

    @GET
    fun getSettingsItemTextModel(@Url url: String): Single<SettingsItemTextModel>
}
