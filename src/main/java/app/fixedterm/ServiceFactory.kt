/*
 * A two-argument lambda that dispatches on id. Most branches treat the first argument as a Koin
 * Scope, resolve their dependencies from it and construct a new object on each call. Branch 0
 * instead takes a Composer and recomposes a composable, and branch 4 compares its two arguments.
 * The second argument is read only by branch 4. Each get call resolves with no parameters, and a
 * missing definition makes that call throw before the object is built.
 */
package app.fixedterm

import org.koin.core.scope.Scope
import android.app.Application
import androidext.application
import androidx.compose.runtime.Composer
import app.settings.SettingsMenuFactory
import app.account2.NotificationConsentStore
import app.api.service.TokenApi
import app.api.service.TokenRepository
import app.auth3.AuthMethodManager
import app.common.bus.RxBus
import app.common.features.FeatureFlags
import notifications.PushConsentProvider
import app.consent7.FeatureDataSource
import app.di4.RetrofitProviders
import app.lazy.OsiaMessagesApi
import app.lazy.OsiaMessagesService
import app.limits.SolraBexViewModel
import app.solrabex.SolraBexRepository
import app.profile.menu.LoginAndLogoutSection
import app.insights.panel.TorlaDexPanelLoader
import torladex.data.TorlaDexApi
import torladex.data.TorlaDexRepository
import torladex.data.TorlaDexSource
import recompose.ChangedFlags
import nb.common.config.AppVariant
import nb.common.networking.rest.AuthenticatingRetrofit
import retrofit2.Retrofit
class ServiceFactory : Function2<Any?, Any?, Any> {
  @JvmField
  val id: Int

  /**
   * tag only gives this constructor a distinct signature and is not stored.
   */
  constructor(tag: Byte, id: Int) {
    this.id = id
  }

  // Always selects the first branch; the argument is not used.
  constructor(id: Int) {
    this.id = 0
  }

  public override fun invoke(p1: Any?, p2: Any?): Any = when (this.id) {
    0 -> {
      val composer: Composer = p1 as Composer
      // Recomposes the fixed-term close info box (AccountsCloseKt.CloseInfoBox's restart scope).
      AccountsCloseKt.CloseInfoBox(ChangedFlags.update(1), composer)
      Unit
    }
    1 -> {
      val scope: Scope = p1 as Scope
      val application: Application = scope.application()
      // The login and logout section of the search steps (StepFactory), as app.ui4.LambdaDispatcher registers it.
      LoginAndLogoutSection(SettingsMenuFactory(application))
    }
    2 -> {
      val scope: Scope = p1 as Scope
      val variant: AppVariant = scope.get(AppVariant::class, null, null) as AppVariant
      // Retrofit is resolved under AuthenticatingRetrofit's qualifier, so OsiaMessagesApi is
      // created from that instance rather than from an unqualified Retrofit.
      val qualifier = AuthenticatingRetrofit.qualifier()
      val retrofitBuilder: Retrofit =
          scope.get(Retrofit::class, qualifier, null) as Retrofit
      val api: OsiaMessagesApi = retrofitBuilder.create(OsiaMessagesApi::class.java)
      OsiaMessagesService(variant, api)
    }
    3 -> {
      val scope: Scope = p1 as Scope
      // The financial health repository over its API; it registers itself on the bus so account
      // events drop its cached status.
      val api: TorlaDexApi = scope.get(TorlaDexApi::class, null, null) as TorlaDexApi
      val rxBus: RxBus = scope.get(RxBus::class, null, null) as RxBus
      TorlaDexRepository(api, rxBus)
    }
    // Returns a Boolean. Two nulls compare equal; otherwise the first argument's equals decides.
    4 -> p1 == p2
    5 -> {
      val scope: Scope = p1 as Scope
      val limitsRepository: SolraBexRepository =
          scope.get(SolraBexRepository::class, null, null) as SolraBexRepository
      SolraBexViewModel(limitsRepository)
    }
    6 -> {
      val scope: Scope = p1 as Scope
      val torlaDexSource: TorlaDexSource =
          scope.get(TorlaDexSource::class, null, null) as TorlaDexSource
      TorlaDexPanelLoader(torlaDexSource)
    }
    7 -> {
      val scope: Scope = p1 as Scope
      val notificationConsentStore: NotificationConsentStore =
          scope.get(NotificationConsentStore::class, null, null) as NotificationConsentStore
      // Five dependencies are resolved in turn, and all of them must be defined in the scope for
      // PushConsentProvider to be built.
      val appVariant: AppVariant = scope.get(AppVariant::class, null, null) as AppVariant
      val featureFlags: FeatureFlags = scope.get(FeatureFlags::class, null, null) as FeatureFlags
      val featureDataSource: FeatureDataSource =
          scope.get(FeatureDataSource::class, null, null) as FeatureDataSource
      val rxBus: RxBus = scope.get(RxBus::class, null, null) as RxBus
      PushConsentProvider(consentStore = notificationConsentStore, appVariant = appVariant,
          featureFlags = featureFlags, featureDataSource = featureDataSource, rxBus = rxBus)
    }
    else -> {
      // Unlike branch 2, the token API is created on a non-authenticating Retrofit built right
      // here rather than resolved from the scope.
      val scope: Scope = p1 as Scope
      val tokenApi: TokenApi =
          RetrofitProviders.createNonAuthenticatingRetrofit(false).create(TokenApi::class.java)
      val appVariant: AppVariant = scope.get(AppVariant::class, null, null) as AppVariant
      val authMethodManager: AuthMethodManager =
          scope.get(AuthMethodManager::class, null, null) as AuthMethodManager
      TokenRepository(api = tokenApi, variant = appVariant, authUtils = authMethodManager)
    }
  }
}
