/*
 * Holds a video feed service, a shelf file repository and a private video list, and defines no
 * methods.
 */
package com.fenbevex.corenewsandroidtv.data.videos

import com.fenbevex.corenewsandroidtv.model.videos.Video
import com.fenbevex.corenewsandroidtv.repository.shelf.file.ShelfFileRepository

class LiveVideoRepositoryImpl(
  private val videoFeedService: VideoFeedService,
  private val shelfFileRepository: ShelfFileRepository
) : LiveVideoRepository {

  /**
   * Starts empty and is private, with no accessor.
   */
  private var liveVideos: List<Video> = emptyList()
}
