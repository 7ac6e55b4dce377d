/*
 * Builds one dependency per Koin definition: each instance carries an integer kind, and invoke
 * switches on it to construct a service, repository, API client or view model from objects
 * resolved out of the given scope. Dependencies come from p1.get, some with qualifiers, while
 * three API clients come from Outlines.resolveInstance instead. Any kind outside 0 to 8 falls
 * through the when and yields the consent terms repository, so that branch is the default. The
 * ParametersHolder argument is never read.
 */
package app.bootstrap

import android.content.SharedPreferences
import app.cache.task.TokenApi
import chat.ChatApi
import chat.ChatService
import app.common.bus.RxBus
import nb.common.config.FeatureAvailabilityChecker
import app.common.features.ExchangeRateSource
import app.common.features.FeatureFlags
import app.common.features.ServiceType
import app.consent2.ConsentTermsApi
import app.consent2.ConsentTermsRepositoryImpl
import app.contact.offer.ContactInfoUpdateOfferProvider
import app.crypto.CardsApi
import app.crypto.CardsRepositoryImpl
import app.data.finance.EInvoiceApi
import app.data.finance.EInvoiceService
import guidance2.GuidanceViewModel
import outline.Outlines.resolveInstance
import app.sso.SsoApi
import app.sso.SsoRepositoryImpl
import app.ui.dialogs.Dependencies
import nb.common.config.AppVariant
import nb.common.config.NbApplicationPreferences
import nb.common.networking.rest.AuthenticatingRetrofit
import nb.common.networking.rest.NonAuthenticatingRetrofit
import nb.features.guidance.GuidanceController
import accountformat.AccountFormatProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import retrofit2.Retrofit

class BeanFactory(val kind: Int) : Function2<Scope, ParametersHolder, Any> {
  /**
   * Koin calls this with the resolving scope. Each branch returns directly, so only unmatched
   * kinds reach the code after the when.
   */
  override fun invoke(p1: Scope, p2: ParametersHolder): Any {
    when (kind) {
      0 -> {
        val configRepository = FeatureAvailabilityChecker(
          p1.get<AppVariant>(AppVariant::class, null, null),
        )
        // The application preferences are resolved here as well.
        p1.get<SharedPreferences>(SharedPreferences::class, NbApplicationPreferences.qualifier(), null)
        return configRepository
      }
      1 -> {
        return ChatService(
          p1.get<ChatApi>(ChatApi::class, null, null),
          p1.get<FeatureFlags>(FeatureFlags::class, null, null),
          p1.get<AppVariant>(AppVariant::class, null, null),
        )
      }
      2 -> {
        // The token client is created on the Retrofit registered under the
        // NonAuthenticatingRetrofit type qualifier. The e-invoice client in kind 5 uses
        // AuthenticatingRetrofit.createDefault() as its qualifier instead.
        val tokenApi = p1.get<Retrofit>(
          Retrofit::class,
          TypeQualifier(NonAuthenticatingRetrofit::class),
          null,
        ).create(TokenApi::class.java)
        return tokenApi
      }
      3 -> {
        return ContactInfoUpdateOfferProvider(
          p1.get<FeatureFlags>(FeatureFlags::class, null, null),
          p1.get<Dependencies>(Dependencies::class, null, null),
          p1.get<SharedPreferences>(SharedPreferences::class, null, null),
          p1.get<AppVariant>(AppVariant::class, null, null),
        )
      }
      4 -> {
        // resolveInstance gets the interface class, a label and true. Its result is cast, so an
        // instance of another type throws ClassCastException here.
        val cardsApi = resolveInstance(
          CardsApi::class.java,
          "create(...)",
          true,
        ) as CardsApi
        return CardsRepositoryImpl(
          cardsApi,
          p1.get<RxBus>(RxBus::class, null, null),
          p1.get<AppVariant>(AppVariant::class, null, null),
        )
      }
      5 -> {
        // The arguments go in the order variant, flags, then API client.
        return EInvoiceService(
          p1.get<AppVariant>(AppVariant::class, null, null),
          p1.get<FeatureFlags>(FeatureFlags::class, null, null),
          p1.get<Retrofit>(Retrofit::class, AuthenticatingRetrofit.createDefault(), null).create(
            EInvoiceApi::class.java,
          ),
        )
      }
      6 -> {
        // Needs nothing from the scope.
        return AccountFormatProvider()
      }
      7 -> {
        return GuidanceViewModel(
          p1.get<SharedPreferences>(SharedPreferences::class, null, null),
          p1.get<GuidanceController>(GuidanceController::class, null, null),
        )
      }
      8 -> {
        // Same resolution pattern as the cards client in kind 4, cast to SsoApi.
        val ssoApi = resolveInstance(
          SsoApi::class.java,
          "create(...)",
          true,
        ) as SsoApi
        return SsoRepositoryImpl(ssoApi)
      }
    }
    // This is the default branch, so kind 9 or -1 both land here. The repository gets the consent
    // terms API and the service URL that ExchangeRateSource reports for ServiceType.LEGAL.
    return ConsentTermsRepositoryImpl(
      resolveInstance(
        ConsentTermsApi::class.java,
        "create(...)",
        true,
      ) as ConsentTermsApi,
      p1.get<ExchangeRateSource>(ExchangeRateSource::class, null, null).getServiceUrl(
        ServiceType.LEGAL,
      ),
    )
  }
}
