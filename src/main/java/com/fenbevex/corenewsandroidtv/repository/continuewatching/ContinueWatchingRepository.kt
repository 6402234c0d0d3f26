/*
 * An interface with no members, implemented by ContinueWatchingRepositoryImpl.
 */
package com.fenbevex.corenewsandroidtv.repository.continuewatching

interface ContinueWatchingRepository {
}
