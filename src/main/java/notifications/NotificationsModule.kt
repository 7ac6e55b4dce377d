package notifications

import app.account2.NotificationConsentStore
import app.common.features.AlertsCommunicationManager
import app.common.features.CustomerCommunicationManager
import app.notifications2.NotificationApi
import app.notifications4.NotificationCenterViewModel
import nb.common.networking.rest.AuthenticatingRetrofit
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

/** Koin definitions of notifications and their consent. */
val notificationsModule = module {
    single { NotificationConsentStore(get()) }
    viewModel { NotificationCenterViewModel() }
    // The notification center's service (its models are Gson ones), which app.product.notificationCenterModule's
    // repository takes.
    single<NotificationApi> { get<Retrofit>(AuthenticatingRetrofit.create(true)).create(NotificationApi::class.java) }
    // The disturbance messages' source (the home screen's and the tabs' banners), over the customer's alerts.
    single<CustomerCommunicationManager> { AlertsCommunicationManager(get()) }
}
