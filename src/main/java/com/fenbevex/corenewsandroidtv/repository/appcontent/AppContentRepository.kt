package com.fenbevex.corenewsandroidtv.repository.appcontent

import com.fenbevex.corenewsandroidtv.model.appcontent.AppContent

import io.reactivex.Single

/**
 * Fetch content available within the app
 */
interface AppContentRepository {
    /**
     * Fetch the latest app content.
     */
    fun fetchAppContent(): Single<AppContent>
}
