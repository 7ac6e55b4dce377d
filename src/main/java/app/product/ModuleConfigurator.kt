package app.product

import app.common.features.ServiceType
import app.bootstrap.DefaultsHolder
import app.card.rates.CurrencyRatesRepository
import app.card.rates.RequestFactory
import app.bank.logo.BankLogos
import app.common.bus.RxBus
import core.coreModule
import app.flow.DisturbanceMessageUseCase
import app.flow.DisturbanceMessagesUseCase
import app.flow.NotificationActionUseCase
import app.flow.NotificationsUseCase
import app.flow.OffersFlowUseCase
import app.notifications2.ItemProvider
import app.notifications2.NotificationRepository
import app.notifications4.NotificationCenterViewModel
import app.notifications4.NotificationCenterViewModel2
import app.signing4.ResultSource
import app.signing4.SignatureRepository
import app.ui6.ScreenTrackingCallbacks
import com.google.gson.Gson
import model.serial.JsonDecoder
import nb.common.config.NbApplicationPreferences
import nb.features.support.view.SupportSendDocuments
import org.koin.dsl.module

/**
 * ItemProvider is one shared instance; the use cases and view models are built fresh on every
 * injection.
 */
val notificationCenterModule = module {
    factory<app.flow.NotificationItemsBuilder> { params -> app.factories2.ListFactory().invoke(this, params) as app.flow.NotificationItemsBuilder }
    single<ItemProvider> { NotificationRepository(get(), get()) }
    factory { DisturbanceMessageUseCase(get()) }
    factory { DisturbanceMessagesUseCase(get()) }
    factory { NotificationActionUseCase(get()) }
    factory { NotificationsUseCase(get()) }
    factory { OffersFlowUseCase(get(), get()) }
    factory { NotificationCenterViewModel() }
    // The notification list's view model, with the same dependencies DependencyDefinition kind 1
    // gives it (the application preferences under their qualifier).
    factory {
        NotificationCenterViewModel2(
            get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
            get(NbApplicationPreferences.createPreferencesClass()), get(), get()
        )
    }
}

/**
 * The Boolean argument is not used; the lambda only reads SupportSendDocuments.requestCode.
 */
val onSupportDocumentsResult: (Boolean) -> Unit = {
    SupportSendDocuments.requestCode
}

val appModule = module {
    single { Gson() }
    single { JsonDecoder() }
    single { RxBus }
    factory<RequestFactory> { CurrencyRatesRepository(get(), get(), get(), get()) }
    // The agreement signatures (the agreement upgrade's ResultSource), under the agreement
    // services' path.
    factory<ResultSource> { SignatureRepository(get(), ServiceType.pathFor(ServiceType.AGREEMENTS_SERVICES)) }
    // Loading appModule also loads the definitions from coreModule.
    includes(coreModule)
}

val defaultsModule = module {
    single { DefaultsHolder() }
}

val uiModule = module {
    // The UI's fragment lifecycle callbacks: screen tracking (the same callbacks
    // communications.FragmentCallbacksProvider kind 1 hands to the activity registrar).
    single { ScreenTrackingCallbacks() }
}

// A bank's logo drawable by its provider id (the placeholder for unknown ids).
val logoSelector: (String) -> Any? = { BankLogos.getLogoResource(it) }

// Errors are deliberately ignored.
val ignoreError: (Throwable) -> Unit = { }

/**
 * Declares no definitions, so loading it registers nothing.
 */
val emptyModule = module { }
