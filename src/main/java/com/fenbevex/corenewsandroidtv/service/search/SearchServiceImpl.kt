/*
 * Delegates both search calls to a Retrofit-generated client built from the same interface. Each
 * returned Single is subscribed on the IO scheduler.
 */
package com.fenbevex.corenewsandroidtv.service.search

import com.fenbevex.corenewsandroidtv.model.search.SearchFeedModel
import com.fenbevex.corenewsandroidtv.model.search.SearchFeedResponse
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit

class SearchServiceImpl(retrofit: Retrofit) : SearchService {


    /**
     * The constructor's Retrofit instance is used only here and is not stored as a field.
     */
    private val serviceImpl: SearchService = retrofit.create(SearchService::class.java)

    override fun search(searchUrl: String): Single<SearchFeedModel> {
        return serviceImpl.search(searchUrl).subscribeOn(Schedulers.io())
    }

    /**
     * The key and URL pass through unchanged, so the generated client adds the header to this
     * request only.
     */
    override fun search2(apiKey: String, searchUrl: String): Single<SearchFeedResponse> {
        return serviceImpl.search2(apiKey, searchUrl).subscribeOn(Schedulers.io())
    }
}
