/*
 * Declares local persistence for the configuration model and the shelf file. Saves and reads
 * return RxJava Singles, while deletion is a plain call with no result.
 */
package com.fenbevex.corenewsandroidtv.data.cache

import com.fenbevex.corenewsandroidtv.data.videos.ShelfFileResponse
import com.fenbevex.corenewsandroidtv.model.configuration.ConfigurationModel
import io.reactivex.Single

interface DataCache {
    fun saveConfiguration(configuration: ConfigurationModel): Single<ConfigurationModel>
    fun getConfiguration(): Single<ConfigurationModel>
    fun deleteSavedConfiguration()
    fun saveShelfFile(configuration: ShelfFileResponse): Single<ShelfFileResponse>
}
