/*
 * Immutable value pairing a stream URL with its thumbnail and title.
 */
package com.fenbevex.corenewsandroidtv.model.live

data class Livestream(
    val url: String,
    val thumbnail: String,
    val title: String
)
