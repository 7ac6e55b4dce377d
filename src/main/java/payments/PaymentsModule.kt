package payments

import app.di.modules.DiModuleInitializer
import org.koin.dsl.module

/** Koin definitions of payments: the payment repository and the services of DiModuleInitializer kind 1. */
val paymentsModule = module {
    DiModuleInitializer(1).invoke(this)
}
