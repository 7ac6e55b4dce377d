package androidext

import android.app.Application
import org.koin.android.ext.koin.androidApplication
import org.koin.core.scope.Scope

/** The Application registered with Koin (androidContext); throws when none was given. */
fun Scope.application(): Application = androidApplication()
