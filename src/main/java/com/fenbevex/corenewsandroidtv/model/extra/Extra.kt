/*
 * Immutable value holding a single stream URL, compared by value as a data class.
 */
package com.fenbevex.corenewsandroidtv.model.extra

data class Extra(val streamUrl: String)
