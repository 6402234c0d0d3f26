/*
 * Searches by appending the encoded term to the configured searchUrl, then turns each returned
 * feed item into a Video built with the configured defaultImageUrl.
 */
package com.fenbevex.corenewsandroidtv.repository.search

import com.fenbevex.corenewsandroidtv.model.videos.Video
import com.fenbevex.corenewsandroidtv.repository.configuration.TvAppConfiguration
import com.fenbevex.corenewsandroidtv.service.search.SearchService
import io.reactivex.Single
import java.net.URLEncoder

class SearchRepositoryImpl(
    private val searchService: SearchService,
    private val tvAppConfiguration: TvAppConfiguration
) : SearchRepository {

    /**
     * An empty term clears the results without a request.
     */
    override fun search(term: String): Single<List<Video>> {
        if (term.isEmpty()) {
            return Single.just(emptyList())
        }
        // URLEncoder turns spaces into plus signs, so "school year" is appended as "school+year";
        // a term of one space is not empty and becomes "+".
        return tvAppConfiguration.get().flatMap { configuration ->
            searchService.search(configuration.searchUrl + URLEncoder.encode(term, "UTF-8"))
                .map { feed -> feed.items.map { Video(it, configuration.defaultImageUrl) } }
        }
    }
}
