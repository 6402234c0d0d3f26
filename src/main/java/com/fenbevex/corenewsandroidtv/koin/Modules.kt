package com.fenbevex.corenewsandroidtv.koin

import com.fenbevex.corenewsandroidtv.viewmodel.TvAppViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val viewModelModule = module {
    // Koin resolves each get() by the type of the matching TvAppViewModel constructor parameter,
    // so the number of get() calls must equal the constructor's parameter count.
    viewModel { TvAppViewModel(get(), get(), get(), get(), get()) }
}
