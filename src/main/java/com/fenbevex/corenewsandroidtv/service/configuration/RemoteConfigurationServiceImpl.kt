/*
 * Wraps the Retrofit-generated client for the configuration interface and delegates both calls to
 * it. Each request is subscribed on the IO scheduler, so the network work runs off the caller's
 * thread.
 */
package com.fenbevex.corenewsandroidtv.service.configuration

import com.fenbevex.corenewsandroidtv.model.configuration.ConfigurationModel
import com.fenbevex.corenewsandroidtv.model.settings.text.SettingsItemTextModel
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit

class RemoteConfigurationServiceImpl(private val retrofit: Retrofit): RemoteConfigurationService {

    /**
     * Built once per instance from the interface this class also implements. Calls go to this
     * generated client, not to this.
     */
    private val serviceImpl: RemoteConfigurationService = retrofit.create(RemoteConfigurationService::class.java)

    override fun getRemoteConfigModel(url: String): Single<ConfigurationModel> {
        // subscribeOn sets only where the request runs. Results arrive on the IO thread unless the
        // caller adds observeOn.
        return  serviceImpl.getRemoteConfigModel(url).subscribeOn(Schedulers.io())
    }

    override fun getSettingsItemTextModel(url: String): Single<SettingsItemTextModel> {
        return serviceImpl.getSettingsItemTextModel(url).subscribeOn(Schedulers.io())
    }

}
