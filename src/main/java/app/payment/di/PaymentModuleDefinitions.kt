/*
 * Builds one of several objects for dependency injection, chosen by caseIndex when invoke runs.
 * Cases 0, 1, 2 and the default cast p1 to a Koin scope and fetch each constructor argument from
 * it by type. Case 3 instead treats p1 as a Compose Composer and renders a label. p2 is never
 * read.
 */
package app.payment.di

import account.ProductViewModel
import android.content.SharedPreferences
import app.cache.task.ClientProvider
import app.cache.task.ResponseClientListener
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.cards.settings.QuickSupportLabel
import app.chic.presenter.OneToOneViewModel
import app.common.bus.RxBus
import app.common.features.FeatureConfig
import app.consent7.ConsentEventHandler
import app.navigation2.OfferCtaPresenter
import jalnoRex.OfferTracker
import app.product.ProductService
import app.remoteconfig.ItemStore
import app.ui6.CrashReportingControl
import app.ui.dialogs.Dependencies
import com.google.gson.Gson
import kotlin.jvm.internal.Reflection
import logging.NonFatalLogger
import model.serial.JsonDecoder
import nb.common.config.AppVariant
import nb.common.networking.rest.RetrofitFactory
import runtime.ComposeUtils

/**
 * The marker byte is never stored or read, so caseIndex alone decides what invoke builds.
 */
class PaymentModuleDefinitions(
  @Suppress("UNUSED_PARAMETER") marker: Byte,
  @JvmField val caseIndex: Int
): Function2<Any?, Any?, Any?> {

  // Always selects case 3; the argument is ignored.
  constructor(@Suppress("UNUSED_PARAMETER") ignored: Int) : this(0, 3)

  /**
   * Any index outside 0 to 3, negatives included, falls to the else branch and builds a
   * ProductViewModel.
   */
  override fun invoke(p1: Any?, p2: Any?): Any? {
    return when(caseIndex) {
      0 -> {
        // Each branch casts p1 itself, so case 3 can be given a Composer. A non-scope p1 in any
        // other case throws ClassCastException.
        val scope = Ar.b_2(p1 as org.koin.core.scope.Scope)
        OneToOneViewModel(scope.b<Dependencies>(Dependencies::class, null, null), scope.b<OfferTracker>(OfferTracker::class, null, null), scope.b<OfferCtaPresenter>(OfferCtaPresenter::class, null, null))
      }
      1 -> {
        val scope1 = Ar.b_2(p1 as org.koin.core.scope.Scope)
        // The dependencies match case 1 of CoreServiceDefinitions, but this build gets true where
        // that one gets false.
        RetrofitFactory(scope1.b<ResponseClientListener>(ResponseClientListener::class, null, null), scope1.b<FeatureConfig>(FeatureConfig::class, null, null), scope1.b<Gson>(Gson::class, null, null), scope1.b<JsonDecoder>(JsonDecoder::class, null, null), scope1.b<NonFatalLogger>(NonFatalLogger::class, null, null)).build(true)
      }
      2 -> {
        val scope2 = Ar.b_2(p1 as org.koin.core.scope.Scope)
        ConsentEventHandler(scope2.b<RxBus>(RxBus::class, null, null), scope2.b<CrashReportingControl>(CrashReportingControl::class, null, null), scope2.b<SharedPreferences>(SharedPreferences::class, null, null), scope2.b<ItemStore>(ItemStore::class, null, null))
      }
      // Unlike the other cases, p1 here is a androidx.compose.runtime.Composer rather than a scope. The result is Unit,
      // because the call only renders a label.
      3 -> {
        // QuickSupportLabel takes the rest of a row's width, so it is given a row.
        val content: @Composable () -> Unit = { Row { QuickSupportLabel() } }
        (content as Function2<Composer, Int, Unit>).invoke(p1 as Composer, ComposeUtils.updateChangedFlags(7))
        Unit
      }
      else -> {
        val scope3 = Ar.b_2(p1 as org.koin.core.scope.Scope)
        // Default branch: ProductViewModel needs only the product service and the app variant from
        // the scope.
        ProductViewModel(scope3.b<ProductService>(ProductService::class, null, null), scope3.b<AppVariant>(AppVariant::class, null, null))
      }
    }
  }
}
