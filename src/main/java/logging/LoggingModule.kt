package logging

import app.ui6.CrashReporter
import org.koin.dsl.module

/** Koin definitions of error logging: non-fatal errors go to crash reporting. */
val loggingModule = module {
    single<NonFatalLogger> { CrashReporter() }
}
