package widgets

import app.coroutines.RemoteConfigViewModel
import app.di2.KoinDefinitionLambda
import org.koin.dsl.module

/** Koin definitions of widgets: the home screen's welcome header reads the remote config through its view model. */
val widgetsModule = module {
    // KoinDefinitionLambda builds RemoteConfigViewModel for any kind past its named ones (12, asked by
    // app.bootstrap.AppInitializers, is the enrolment API).
    factory<RemoteConfigViewModel> { params -> KoinDefinitionLambda(13)(this, params) as RemoteConfigViewModel }
    // The home-screen widgets' hub (ServiceModules(2): the widget session, its Retrofit and store; it includes
    // di.modules3.DiModules, the savings watchlist widget's repositories, view model and start-up WidgetUpdater), which
    // nothing loaded, and the watchlist service (app.di5.ModuleDefinition(0, 2)) and session refresher the widget takes.
    includes(app.injection.AppModule.module)
    single<app.widget.savings.SavingsService> { params -> app.di5.ModuleDefinition(0, 2)(this, params) as app.widget.savings.SavingsService }
    factory { app.widget.watchlist.WidgetAuthRepository(get(), get()) }
    // The accounts group's in-app verification widget (app.home.ui.CardIavHomeFragment): its Google Pay view model
    // (app.di2.ServiceDefinitions2 kind 15) over the Tap-and-Pay clients the widget passes; nothing registered it.
    factory<app.coroutines.GooglePayViewModel> { params -> app.di2.ServiceDefinitions2(0.toByte(), 15)(this, params) as app.coroutines.GooglePayViewModel }
}
