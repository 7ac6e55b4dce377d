package support

import call.viewmodel.CallViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** Koin definitions of support. */
val supportModule = module {
    // Where the running text chat was started from; the chat screen sets it when it starts one.
    single { AnalyticsTracker() }
    // The messages rows' navigator (the support module's, app.cydalia.internal.SupportDiModule 3, which no module loaded).
    factory<app.support.SupportNavigator> { supportnavigation.SupportNavigator() }
    // The call page's state: the call permission, the meeting and call service, the variant.
    viewModel { CallViewModel(get(), get(), get()) }
}
