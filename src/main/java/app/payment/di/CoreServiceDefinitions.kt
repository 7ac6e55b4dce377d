package app.payment.di

import app.cache.task.ClientProvider
import app.cache.task.ResponseClientListener
import app.common.features.FeatureConfig
import app.consent7.ConsentCache
import app.consent7.ConsentRepository
import app.consent7.ConsentsApi
import app.offers2.OfferRepository
import app.offers2.OffersApi
import app.product.ProductServiceImpl
import com.google.gson.Gson
import logging.NonFatalLogger
import model.serial.JsonDecoder
import nb.common.networking.rest.RetrofitFactory
import outline.Outlines

/**
 * Builds a core service selected by caseIndex; 3 the nicknames repository, any index above 3 yields a new ProductServiceImpl.
 */
class CoreServiceDefinitions(
  @JvmField val caseIndex: Int
): Function2<Any?, Any?, Any?> {
  override fun invoke(p1: Any?, p2: Any?): Any? {
    // Cast before the switch, so even the cases that never use the scope fail when p1 is not a
    // Koin Scope.
    val scope = Ar.b_2(p1 as org.koin.core.scope.Scope)
    return when(caseIndex) {
      0 -> OfferRepository(Outlines.resolveInstance(OffersApi::class.java, "create(...)", true) as OffersApi)
      1 -> {
        // Same arguments as case 1 of PaymentModuleDefinitions, but built with false.
        RetrofitFactory(scope.b(ResponseClientListener::class, null, null), scope.b(FeatureConfig::class, null, null), scope.b(Gson::class, null, null), scope.b(JsonDecoder::class, null, null), scope.b(NonFatalLogger::class, null, null)).build(false)
      }
      2 -> ConsentRepository(Outlines.resolveInstance(ConsentsApi::class.java, "create(...)", true) as ConsentsApi, scope.b(ConsentCache::class, null, null))
      // The nicknames service (app.nickname.ProductDataSource, which kind 3 is registered as): the only
      // implementation, on the nickname API of the authenticating (Gson) Retrofit.
      3 -> app.nickname.ProductRepository(scope.b<retrofit2.Retrofit>(retrofit2.Retrofit::class, nb.common.networking.rest.AuthenticatingRetrofit.createDefault(), null).create(app.nickname.NicknameApi::class.java), scope.b(app.common.bus.RxBus::class, null, null), scope.b(app.product.ProductService::class, null, null), scope.b(app.directdebit.api.PolicyChecker::class, null, null))
      else -> ProductServiceImpl()
    }
  }
}
