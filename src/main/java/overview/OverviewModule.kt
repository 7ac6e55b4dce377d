package overview

import app.callbacks4.ActionCallback
import app.features.CallbackDefinitions
import app.di2.AppDependencyDefinitions
import app.di2.ServiceDefinitions2
import app.offers.OfferFeed
import homescreen.HomeScreenUtils
import app.home.content.HomeScreenGroupViewModel
import app.ui6.ShakeEvents
import app.ui6.TrackingService
import app.catalog.ProductsPreviewViewModel
import app.consent4.ConsentDependencies
import app.navigation2.OfferCtaPresenter
import app.products2.ProductGroupingContext
import app.products2.UserPermissionsConfig
import app.session2.UrlBuilder
import jalnoRex.AnalyticsTrackerImpl
import jalnoRex.HtmlTextStripper
import jalnoRex.OfferTracker
import offers.OfferFetcher
import offers.OfferSender
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.definition.Definition
import org.koin.dsl.module

/** Koin definitions of the overview and home screen. */
val overviewModule = module {
    viewModel { HomeScreenGroupViewModel(get()) }
    // The activities' screen tracker (ActionDispatcher's ScreenTracker) is read under this key: the session manager
    // (CallbackDefinitions, as the app module hub's last arm, which no module loads, binds it).
    single(definition = CallbackDefinitions(6) as Definition<ActionCallback>)
    // Every toolkit activity's shake-to-logout events (ShakeSensorController), as AppModuleDefinition(5), which no holder
    // loads, defines them.
    single<ShakeEvents> { params -> ServiceDefinitions2(0.toByte(), 11).invoke(this, params) as ShakeEvents }
    // The toolkit activities' blocking-dialog router (UsageDialogRouter, DependencyDefinitions(7)), which no module defined.
    single<TrackingService> { params -> app.common.features.DependencyDefinitions(7).invoke(this, params) as TrackingService }
    // The home screen's helpers (AppDependencyDefinitions' last arm) and the offers the home screen and the profile tab
    // load (app.bootstrap.ServiceDefinitions case 10); no loaded module defined them.
    single<HomeScreenUtils> { params -> AppDependencyDefinitions(9).invoke(this, params) as HomeScreenUtils }
    single<OfferFeed> { params -> app.bootstrap.ServiceDefinitions(0.toByte(), 10).invoke(this, params) as OfferFeed }
    // The home screen's widget managers (app.di2.ServiceDefinitions' last arm).
    single<app.home.widgets.WidgetManagerList> { params -> app.di2.ServiceDefinitions(0.toByte(), 8).invoke(this, params) as app.home.widgets.WidgetManagerList }
    // The home screen's offers' last-shown label.
    factory { notifications5.LastShownOfferTracker(get(), get()) }
    // The Money tab's accounts-and-cards list (AccountProductListOverviewFragment): its view model and what that takes
    // (the offers' tracking, fetching, answering and call-to-action handling, the store permission, the other banks'
    // products).
    single { OfferTracker(AnalyticsTrackerImpl(), HtmlTextStripper()) }
    factory { UrlBuilder(get()) }
    factory { OfferCtaPresenter(get(), get(), get(), get(), get(), get(), get(), get()) }
    factory<OfferFetcher> { params -> app.payment.di.PaymentPresenterFactory().invoke(this, params) as OfferFetcher }
    factory<OfferSender> { params -> app.payment.di.RepositoryFactory().invoke(this, params) as OfferSender }
    factory { UserPermissionsConfig(get(), get()) }
    factory { ProductGroupingContext(ConsentDependencies(get(), get(), get(), get())) }
    viewModel { params -> ProductsPreviewViewModel(get(), get(), get(), get(), get(), params.get(), get(), get(), get(), get()) }
    // The home screen's Compose widget groups (HomeComposeFragment): the product counts' view model, handed the group type
    // and the shown ids, and the other banks' products it filters (app.factories2's definitions, which no module loaded).
    factory { ConsentDependencies(get(), get(), get(), get()) }
    factory<notifications5.TinkDataConfig> { params -> app.factories2.ConfigFactory().invoke(this, params) as notifications5.TinkDataConfig }
    viewModel<app.coroutines.ProductsViewModel> { params -> app.factories2.ViewModelFactory().invoke(this, params) as app.coroutines.ProductsViewModel }
    // The Money tab's loans list (LoanProductListOverviewFragment), which hands itself: its product categories.
    viewModel { params -> app.catalog.ProductsViewModel(get(), get(), get(), params.get<app.overview.BaseProductListFragment>().productCategories, get(), get(), get(), get(), get(), get(), get()) }
    // The other banks' flow that the home banner, the Money tab's lists and the notification centre open.
    factory<app.otherbanks.OtherBanksLauncher> { app.otherbanks.TinkConsentLauncher() }
}
