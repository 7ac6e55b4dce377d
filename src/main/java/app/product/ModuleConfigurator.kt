package app.product

import app.bootstrap.DefaultsHolder
import app.card.rates.RequestFactory
import app.mellenix.ui.ImageLogoBlock
import app.common.bus.RxBus
import core.coreModule
import app.flow.DisturbanceMessageUseCase
import app.flow.DisturbanceMessagesUseCase
import app.flow.NotificationActionUseCase
import app.flow.NotificationsUseCase
import app.flow.OffersFlowUseCase
import app.notifications2.ItemProvider
import app.notifications4.NotificationCenterItemViewModel
import app.notifications4.NotificationCenterViewModel
import app.signing4.ResultSource
import app.ui6.UiRegistration
import json2.ApiService
import model.serial.JsonDecoder
import nb.features.support.view.SupportSendDocuments
import org.koin.dsl.module

/**
 * ItemProvider is one shared instance; the use cases and view models are built fresh on every
 * injection.
 */
val notificationCenterModule = module {
    single { ItemProvider() }
    factory { DisturbanceMessageUseCase() }
    factory { DisturbanceMessagesUseCase() }
    factory { NotificationActionUseCase() }
    factory { NotificationsUseCase() }
    factory { OffersFlowUseCase() }
    factory { NotificationCenterViewModel() }
    factory { NotificationCenterItemViewModel() }
}

/**
 * The Boolean argument is not used; the lambda only reads SupportSendDocuments.requestCode.
 */
val onSupportDocumentsResult: (Boolean) -> Unit = {
    SupportSendDocuments.requestCode
}

val appModule = module {
    single { ApiService() }
    single { JsonDecoder() }
    single { RxBus() }
    factory { RequestFactory() }
    factory { ResultSource() }
    // Loading appModule also loads the definitions from coreModule.
    includes(coreModule)
}

val defaultsModule = module {
    single { DefaultsHolder() }
}

val uiModule = module {
    single { UiRegistration() }
}

val logoSelector: (ImageLogoBlock) -> Any? = { it.logo() }

// Errors are deliberately ignored.
val ignoreError: (Throwable) -> Unit = { }

/**
 * Declares no definitions, so loading it registers nothing.
 */
val emptyModule = module { }
