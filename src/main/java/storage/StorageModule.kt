package storage

import android.content.Context
import android.content.SharedPreferences
import app.config2.PreferencesStore
import app.guidance.GuidanceStore
import nb.common.config.CustomerSharedPreferences
import nb.common.config.NbApplicationPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/** Koin definitions of on-device storage: the customer preferences and the stores built on them. */
val storageModule = module {
    single { CustomerSharedPreferences(androidContext()) }
    single<SharedPreferences> { get<CustomerSharedPreferences>() }
    single { PreferencesStore(get()) }
    single { GuidanceStore(get()) }

    // The application preferences: kept across customers, told apart from the customer's by
    // their qualifier.
    single<SharedPreferences>(NbApplicationPreferences.qualifier()) {
        androidContext().getSharedPreferences(APPLICATION_PREFERENCES, Context.MODE_PRIVATE)
    }
}

/** File name of the application preferences. */
internal const val APPLICATION_PREFERENCES = "nb_application_preferences"
