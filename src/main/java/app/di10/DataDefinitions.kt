/*
 * Builds one of six data-layer objects from a Koin scope on each call, choosing the branch by
 * index and resolving collaborators from that scope. Index 3 depends on a WhatsNewSource
 * registered under the WHATS_NEW qualifier. The else branch does not resolve an accounts
 * repository from the scope. Instead it builds its own and wraps it, together with the sign, OTP
 * and decoding services, in an AuthenticationController.
 */
package app.di10

import android.content.SharedPreferences
import app.accounts2.UserAccountsApi
import app.accounts2.UserAccountsRepository
import app.auth.AuthSignService
import app.auth.AuthenticationController
import app.auth.OtpDeviceAuthService
import app.budget.BudgetRepository
import app.common.bus.RxBus
import app.common.features.FeatureFlags
import app.common.features.ServiceType
import app.di4.RetrofitProviders
import app.directdebit.api.PolicyChecker
import app.limits.DirectDebitViewModel
import app.pfm.data.PfmRepository
import app.account2.NotificationConsentStore
import app.whatsnew2.WhatsNewLoader
import app.whatsnew3.WhatsNewSource
import auth.DataSource
import messaging.SegmentContentApi
import messaging.SegmentContentRepositoryImpl
import model.serial.JsonDecoder
import nb.common.config.AppVariant
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
/**
 * Koin definitions, the one to run is chosen by [index].
 */
class DataDefinitions(val index: Int) : (Scope, ParametersHolder) -> Any {

    /**
     * Any index outside 0..4 builds an AuthenticationController, and each call creates a new
     * instance.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any = when (index) {
        0 -> {
            val api = RetrofitProviders.retrofit(true).create(SegmentContentApi::class.java)
            SegmentContentRepositoryImpl(api)
        }
        1 -> DirectDebitViewModel(scope.get<PolicyChecker>(), scope.get<FeatureFlags>())
        2 -> BudgetRepository(scope.get<PfmRepository>())
        3 -> {
            val variant = scope.get<AppVariant>()
            val preferences = scope.get<SharedPreferences>()
            val whatsNewSource: WhatsNewSource =
                scope.get(WhatsNewSource::class, named(ServiceType.WHATS_NEW))
            WhatsNewLoader(variant, preferences, whatsNewSource)
        }
        4 -> NotificationConsentStore(scope.get<SharedPreferences>())
        else -> {
            val variant = scope.get<AppVariant>()
            val dataSource = scope.get<DataSource>()
            // This branch passes false to RetrofitProviders.retrofit, while branch 0 passes true.
            // The accounts repository is created here, so it is not shared with other definitions.
            val api = RetrofitProviders.retrofit(false).create(UserAccountsApi::class.java)
            val accountsRepository = UserAccountsRepository(api, scope.get<RxBus>())
            val signService = scope.get<AuthSignService>()
            val otpService = scope.get<OtpDeviceAuthService>()
            val jsonDecoder = scope.get<JsonDecoder>()
            AuthenticationController(variant, dataSource, accountsRepository, signService, otpService, jsonDecoder)
        }
    }
}
