/*
 * Implements ContinueWatchingRepository, which declares nothing, so this class adds no behaviour.
 */
package com.fenbevex.corenewsandroidtv.repository.continuewatching

class ContinueWatchingRepositoryImpl : ContinueWatchingRepository {
}
