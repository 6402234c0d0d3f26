/*
 * Loads shelf data over Retrofit. The shelves file URL is read from the app configuration, and
 * each shelf's feed is read from the entry's own URL. A feed request is zipped with the
 * configuration, so it completes only once both have emitted. The list is then built from the feed
 * model alone: live videos first, followed by the valid items of known types.
 */
package com.fenbevex.corenewsandroidtv.data.videos

import com.fenbevex.corenewsandroidtv.model.configuration.Configuration
import com.fenbevex.corenewsandroidtv.model.videos.VideoFeedModel
import com.fenbevex.corenewsandroidtv.model.videos.VideoItem
import com.fenbevex.corenewsandroidtv.repository.configuration.TvAppConfiguration

import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Url

class VideoFeedServiceImpl(
    private val configuration: TvAppConfiguration,
    retrofit: Retrofit
) : VideoFeedService {

    private val retrofitVideoFeedService: RetrofitVideoFeedService =
        retrofit.create(RetrofitVideoFeedService::class.java)

    override fun getShelvesFile(): Single<ShelfFileResponse> {
        return configuration.get().flatMap { retrofitVideoFeedService.shelvesForStation(it.shelvesUrl) }
            .subscribeOn(Schedulers.io())
    }

    override fun getFeedForShelf(shelfEntryResponse: ShelfEntryResponse): Single<List<VideoItem>> {
        // url2 wins unless it is null or empty; otherwise the plain url is used.
        val url = shelfEntryResponse.url2.takeUnless { it == null || it.isEmpty() } ?: shelfEntryResponse.url
        val isOutboundUrl = shelfEntryResponse.outbound
        val contentSlug = shelfEntryResponse.slug
        // Outbound URLs return one feed model directly. Other URLs return a map keyed by slug; if
        // the slug is missing, the !! throws and the Single fails.
        val content: Single<VideoFeedModel> = if (isOutboundUrl) {
            retrofitVideoFeedService.outboundFeedForShelf(url)
        } else {
            retrofitVideoFeedService.feedForShelf(url).map { it[contentSlug]!! }
        }

        return Single.zip(configuration.get(), content, BiFunction { config: Configuration, feedModel: VideoFeedModel -> config to feedModel })
            .map { pair ->
                println("Config Feed Pair: ${pair}")
                println("Config Pair First: ${pair.first}")
                println("Config Pair Second: ${pair.second}")
                // Example: items [a, b], where b is invalid, and live videos [L] give [L, a]. Live
                // videos are added unfiltered, in their own order.
                pair.second.items.filter { it.isValid() && VideoItem.ITEM_TYPES.contains(it.itemType) }.toMutableList().apply { this.addAll(0, pair.second.liveVideos) }.toList()
            }.doOnError { println("Video feed: ${it.message},${it.cause}") }
            .subscribeOn(Schedulers.io())
    }

    private interface RetrofitVideoFeedService {
        @GET
        fun shelvesForStation(@Url url: String): Single<ShelfFileResponse>

        @GET
        fun feedForShelf(@Url url: String): Single<Map<String, VideoFeedModel>>

        @GET
        fun outboundFeedForShelf(@Url url: String): Single<VideoFeedModel>
    }
}
