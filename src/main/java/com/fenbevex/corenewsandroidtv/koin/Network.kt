/*
 * Builds the app's Retrofit instance from `LocalConfig`, taking the base URL and the Moshi
 * instance from it. Calls go through an OkHttp client with 30-second write, read and connect
 * timeouts and request logging. Calls can return RxJava2 types. Retrofit asks converter factories
 * in the order they are added. `BufferedSourceConverterFactory` therefore gets the first chance at
 * each type, and Moshi handles whatever it declines.
 */
package com.fenbevex.corenewsandroidtv.koin

import com.fenbevex.corenewsandroidtv.factory.bufferedsource.BufferedSourceConverterFactory
import com.fenbevex.corenewsandroidtv.repository.configuration.LocalConfig

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

class Network {
    companion object {

        fun createRetrofit(localConfig: LocalConfig): Retrofit {
            val baseUrl = localConfig.localConfiguration.baseUrl
            val httpInterceptor = HttpLoggingInterceptor()
            // BASIC logs only request and response lines, without headers or bodies.
            httpInterceptor.level = HttpLoggingInterceptor.Level.BASIC
            val okHttpClient = OkHttpClient.Builder()
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(httpInterceptor)
                    .build()
            return Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(okHttpClient)
                    .addConverterFactory(BufferedSourceConverterFactory())
                    .addConverterFactory(MoshiConverterFactory.create(localConfig.moshi))
                    .build()
        }
    }
}
