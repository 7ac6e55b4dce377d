/*
 * Acts as one factory function for many definitions: kind, fixed at construction, picks which
 * object invoke builds from its two arguments. For most kinds p1 must be a Koin Scope, which is
 * passed through Ar.b_2. The constructor arguments then come from scope.b calls keyed by class.
 * Kind 0 instead takes a Composer and returns Unit, and kind 5 also reads a ParametersHolder from
 * p2.
 */
package app.di3

import android.content.Context
import androidx.compose.runtime.Composer
import compose.util.ComposeUtils.updateChangedFlags
import app.agreements2.SyncDataSource
import app.budget2.FeatureChecker
import consent2.ConsentStatusViewModel
import app.consent7.FeatureDataSource
import app.insurance.service.InsuranceRemoteSource
import app.login2.AppModules.RemoteDataSourceFactory
import app.payment.PaymentSource
import app.payment.tokens.TapAndPayClients
import app.personalization2.PaymentApi
import app.personalization2.PersonalizationFlagSource
import app.personalization2.PersonalizationSettingsRepository
import app.remoteconfig.DefaultConfigStore
import app.request.FeedbackApi
import app.request.FeedbackRepository
import app.savings.SavingsViewModel
import app.searchsuggest.SearchParametersHolder
import app.common.features.FeatureFlags
import app.swish.SwishUnavailableProvider
import app.tink.TinkRepository
import insurance.api.InsuranceDataSource
import nb.common.config.AppVariant
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import nb.common.networking.rest.AuthenticatingRetrofit
import permissions.UserAuthorisationPermissions
import retrofit2.Retrofit
import savings.api.SavingsRepository
import com.google.android.gms.tapandpay.TapAndPay
import com.google.android.gms.common.api.GoogleApiClient

/**
 * invoke never reads marker; only kind decides the result.
 */
class ModuleDefinitions(marker: Byte, val kind: Int) : (Any?, Any?) -> Any? {

  // Always selects definition 0, whatever is passed.
  constructor(kind: Int) : this(0, 0)

  /**
   * Each call builds a new instance. Kinds 3 and 7 ignore both arguments, and a p1 of the wrong
   * type fails with ClassCastException.
   */
  override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
    0 -> {
      // Kind 0 runs the composable restart with the Composer passed as p1 and returns Unit instead
      // of an object.
      TradeTermsLegalRestart.TradeTermsLegal(updateChangedFlags(7), p1 as Composer)
      Unit
    }
    1 -> {
      val scope = Ar.b_2(p1 as Scope)
      PaymentSource(
        scope.b<FeatureFlags>(FeatureFlags::class, null, null),
        scope.b<SyncDataSource>(SyncDataSource::class, null, null))
    }
    2 -> {
      val scope = Ar.b_2(p1 as Scope)
      // The Retrofit instance is picked with the qualifier from
      // AuthenticatingRetrofit.createDefault(), and Retrofit.create builds the FeedbackApi
      // implementation from it. Kind 6 does the same for PaymentApi.
      val qualifier = AuthenticatingRetrofit.createDefault()
      val api = scope.b<Retrofit>(Retrofit::class, qualifier, null).create(FeedbackApi::class.java)
      FeedbackRepository(api)
    }
    3 -> SearchParametersHolder()
    4 -> {
      val scope = Ar.b_2(p1 as Scope)
      DefaultConfigStore(scope.b<Context>(Context::class, null, null))
    }
    5 -> {
      val scope = Ar.b_2(p1 as Scope)
      val params = p2 as ParametersHolder
      val tapAndPay = scope.b<TapAndPay>(TapAndPay::class, null, null)
      // Only this kind uses p2. It must be a ParametersHolder, and it is passed to scope.d along
      // with the GoogleApiClient class.
      val googleApiClient = scope.d<GoogleApiClient>(GoogleApiClient::class, params, null)
      TapAndPayClients(tapAndPay, googleApiClient)
    }
    6 -> {
      val scope = Ar.b_2(p1 as Scope)
      val qualifier = AuthenticatingRetrofit.createDefault()
      PersonalizationSettingsRepository(
        scope.b<Retrofit>(Retrofit::class, qualifier, null).create(PaymentApi::class.java),
        scope.b<PersonalizationFlagSource>(PersonalizationFlagSource::class, null, null),
        Hq.e_2(),
        scope.b<AppVariant>(AppVariant::class, null, null))
    }
    7 -> SwishUnavailableProvider()
    8 -> {
      val scope = Ar.b_2(p1 as Scope)
      FeatureChecker(
        scope.b<FeatureFlags>(FeatureFlags::class, null, null),
        scope.b<UserAuthorisationPermissions>(UserAuthorisationPermissions::class, null, null),
        scope.b<TinkRepository>(TinkRepository::class, null, null))
    }
    9 -> {
      val scope = Ar.b_2(p1 as Scope)
      InsuranceRemoteSource(scope.b<InsuranceDataSource>(InsuranceDataSource::class, null, null))
    }
    10 -> {
      val scope = Ar.b_2(p1 as Scope)
      SavingsViewModel(scope.b<SavingsRepository>(SavingsRepository::class, null, null))
    }
    11 -> {
      val scope = Ar.b_2(p1 as Scope)
      ConsentStatusViewModel(
        scope.b<FeatureDataSource>(FeatureDataSource::class, null, null),
        scope.b<FeatureFlags>(FeatureFlags::class, null, null))
    }
    else -> RemoteDataSourceFactory(p1 as Scope)
  }
}
