package com.fenbevex.corenewsandroidtv.factory.bufferedsource

import java.lang.reflect.Type

import okhttp3.ResponseBody
import okio.BufferedSource

import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Hands a BufferedSource body over unread; every other type returns null so later factories get it.
 */
class BufferedSourceConverterFactory : Converter.Factory() {
    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? =
        if (type == BufferedSource::class.java) Converter<ResponseBody, BufferedSource> { it.source() } else null
}
