/*
 * Interface with no members, implemented by LiveVideoRepositoryImpl.
 */
package com.fenbevex.corenewsandroidtv.data.videos

interface LiveVideoRepository
