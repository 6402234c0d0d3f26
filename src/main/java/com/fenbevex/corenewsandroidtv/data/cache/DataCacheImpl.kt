/*
 * Persists the configuration model and the shelf file through RxPaperBook, each under a fixed key
 * in its own book. Saves complete with the same value that was passed in. Reads fall back to the
 * LocalConfig model when nothing is stored, and deletion blocks the caller until it finishes. The
 * constructor initialises RxPaperBook, so an instance must exist before any of these calls.
 */
package com.fenbevex.corenewsandroidtv.data.cache

import android.content.Context
import com.pacoworks.rxpaper2.RxPaperBook
import com.fenbevex.corenewsandroidtv.data.videos.ShelfFileResponse
import com.fenbevex.corenewsandroidtv.model.configuration.ConfigurationModel
import com.fenbevex.corenewsandroidtv.repository.configuration.LocalConfig
import io.reactivex.Single

class DataCacheImpl(
    private val context: Context,
    private val localConfig: LocalConfig
) : DataCache {

    init {
        RxPaperBook.init(context)
    }

    override fun saveConfiguration(configuration: ConfigurationModel): Single<ConfigurationModel> {
        return RxPaperBook.with(BOOK_CONFIGURATION)
            .write(KEY_CONFIGURATION, configuration)
            .toSingleDefault(configuration)
    }

    override fun getConfiguration(): Single<ConfigurationModel> {
        // If no configuration has been saved, the read emits localConfig.localConfigurationModel
        // instead of failing.
        return RxPaperBook.with(BOOK_CONFIGURATION)
            .read(KEY_CONFIGURATION, localConfig.localConfigurationModel)
    }

    override fun deleteSavedConfiguration() {
        // blockingAwait waits for the delete to finish, so calling this on the main thread holds
        // that thread until it does.
        RxPaperBook.with(BOOK_CONFIGURATION)
            .delete(KEY_CONFIGURATION)
            .blockingAwait()
    }

    companion object {
        private const val BOOK_CONFIGURATION = "configuration"
        private const val KEY_CONFIGURATION = "saved-remote-configuration"

        private const val BOOK_SHELF_FILE = "shelf_file"
        private const val KEY_SAVED_SHELF_FILE = "saved_shelf_file"
    }

    override fun saveShelfFile(shelfFileResponse: ShelfFileResponse): Single<ShelfFileResponse> {
        return RxPaperBook.with(BOOK_SHELF_FILE)
            .write(KEY_SAVED_SHELF_FILE, shelfFileResponse)
            .toSingleDefault(shelfFileResponse)
    }
}
