package notifications

import app.account2.NotificationConsentStore
import app.notifications4.NotificationCenterViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** Koin definitions of notifications and their consent. */
val notificationsModule = module {
    single { NotificationConsentStore(get()) }
    viewModel { NotificationCenterViewModel() }
}
