package com.evdeno.oiruja

import com.kfij.qajsk.HomeViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The Koin module TRSGDHKF loads. */
val appModule = module {
    viewModel { HomeViewModel() }
}
