package com.fenbevex.corenewsandroidtv.repository.watchedvideo

/**
 * Contract for a service that provides information about videos that have been watched previously.
 */
interface WatchedVideoRepository {
}
