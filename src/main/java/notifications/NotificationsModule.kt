package notifications

import app.account2.NotificationConsentStore
import org.koin.dsl.module

/** Koin definitions of notifications and their consent. */
val notificationsModule = module {
    single { NotificationConsentStore(get()) }
}
