package offers

import app.fragmentview.FrameLayoutFactory
import app.offer.fullpage.OfferBannerFactory
import app.payment.di.CoreServiceDefinitions
import app.recommendations.ImageLoader
import app.ui.dialogs.Dependencies
import app.recommendations.RecommendationRepositoryImpl
import org.koin.dsl.module

/** Koin definitions of offers and recommendations. */
val offersModule = module {
    single<ImageLoader> { RecommendationRepositoryImpl(get()) }
    // The offer banners of the home screen, the catalog and the profile tab (the only implementation); nothing defined it.
    single<FrameLayoutFactory> { OfferBannerFactory() }
    // The offers service (OfferRepository on OffersApi, CoreServiceDefinitions(0)) that OfferFeed reads; nothing defined it.
    single<Dependencies> { params -> CoreServiceDefinitions(0).invoke(this, params) as Dependencies }
}
