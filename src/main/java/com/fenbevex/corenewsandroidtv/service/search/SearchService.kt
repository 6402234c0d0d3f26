/*
 * Declares two Retrofit search calls that take a full URL per call and parse different response
 * models.
 */
package com.fenbevex.corenewsandroidtv.service.search

import com.fenbevex.corenewsandroidtv.model.search.SearchFeedModel
import com.fenbevex.corenewsandroidtv.model.search.SearchFeedResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

interface SearchService {

    /**
     * search2 also sends the key in the x-api-key header and parses the response as
     * SearchFeedResponse, not SearchFeedModel.
     */
    @GET
    fun search2(@Header("x-api-key") apiKey: String, @Url searchUrl: String): Single<SearchFeedResponse>

    @GET
    fun search(@Url searchUrl: String): Single<SearchFeedModel>
}
