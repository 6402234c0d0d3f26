/*
 * Builds app content by fetching shelves and deriving a playlist from them, working on an io
 * thread and delivering results on the main thread.
 */
package com.fenbevex.corenewsandroidtv.repository.appcontent

import com.fenbevex.corenewsandroidtv.factory.playlist.PlaylistFactory
import com.fenbevex.corenewsandroidtv.model.appcontent.AppContent
import com.fenbevex.corenewsandroidtv.repository.shelves.ShelvesRepository

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Default implementation of [AppContentRepository].
 */
class AppContentRepositoryImpl(
    private val shelvesRepository: ShelvesRepository,
    private val playlistFactory: PlaylistFactory
) : AppContentRepository {

    override fun fetchAppContent(): Single<AppContent> {
        // Shelf fetching and playlist building run on Schedulers.io(). Errors from either step are
        // not caught here and reach the subscriber on the main thread.
        return shelvesRepository.fetchShelves()
            .map { shelves ->
                val playlist = playlistFactory.playlistForShelves(shelves)
                AppContent(playlist, shelves)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
