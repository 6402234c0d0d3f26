/*
 * Holds the four strings from a video's meta object; the adapter stores absent values as empty
 * strings.
 */
package com.fenbevex.corenewsandroidtv.model.videos

data class VideoItemMetaData(val analyticsSlug:String,
                             val channelSlug : String,
                             val eventCategory:String,
                             val liveAssetUrl:String)
