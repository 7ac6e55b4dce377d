package storage

import android.content.SharedPreferences
import app.config2.PreferencesStore
import app.guidance.GuidanceStore
import nb.common.config.CustomerSharedPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/** Koin definitions of on-device storage: the customer preferences and the stores built on them. */
val storageModule = module {
    single { CustomerSharedPreferences(androidContext()) }
    single<SharedPreferences> { get<CustomerSharedPreferences>() }
    single { PreferencesStore(get()) }
    single { GuidanceStore(get()) }
}
