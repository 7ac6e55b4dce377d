package offers

import app.fragmentview.FrameLayoutFactory
import app.offer.fullpage.OfferBannerFactory
import app.payment.di.CoreServiceDefinitions
import app.recommendations.ImageLoader
import app.mapping2.VariantServiceProvider
import app.solo.migration.SessionProvider
import app.ui.dialogs.Dependencies
import android.content.Context
import app.ui.callbacks.SwitchAction
import catalog.product.ChatView
import app.recommendations.RecommendationRepositoryImpl
import org.koin.dsl.module

/** Koin definitions of offers and recommendations. */
val offersModule = module {
    single<ImageLoader> { RecommendationRepositoryImpl(get()) }
    // The KYC prompt that the onboarding status check reads (VariantServiceProvider, its only implementation).
    single<SessionProvider> { VariantServiceProvider(get(), get()) }
    // The offer banners of the home screen, the catalog and the profile tab (the only implementation).
    single<FrameLayoutFactory> { OfferBannerFactory() }
    // The offers service (OfferRepository on OffersApi, CoreServiceDefinitions(0)) that OfferFeed reads.
    single<Dependencies> { params -> CoreServiceDefinitions(0).invoke(this, params) as Dependencies }
    // The chat button of the product store's contact rows (ContactItemHolder asks for it with the row's context): the
    // round start-chat button that SwitchAction kind 16 builds.
    factory<ChatView> { params -> SwitchAction(16, params.get<Context>()).invoke() as ChatView }
    // The one-to-one offer card's state (app.payment.di.PaymentModuleDefinitions kind 0) that OfferComposeView takes.
    factory<app.chic.presenter.OneToOneViewModel> { params -> app.payment.di.PaymentModuleDefinitions(0.toByte(), 0).invoke(this, params) as app.chic.presenter.OneToOneViewModel }
}
