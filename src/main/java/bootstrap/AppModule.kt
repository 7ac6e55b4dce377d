package bootstrap

import android.content.res.Resources
import app.bridge.StringProvider as ContextStringProvider
import app.ui6.StringProvider
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/** Koin definitions of the application itself: its context-bound helpers (resources, strings). */
val appModule = module {
    single<Resources> { androidContext().resources }
    single<StringProvider> { ContextStringProvider(androidContext()) }
}
