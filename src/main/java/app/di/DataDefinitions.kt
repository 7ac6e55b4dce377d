/*
 * Builds one object per Koin lookup, choosing what to build from the integer id fixed at
 * construction. Dependencies come from the scope passed to invoke, and the ParametersHolder is
 * never read. Ids 0 to 6 each build their own class, and any other id builds a SessionManager.
 * ModuleDefinitions registers ids 0 and 1 as singletons.
 */
package app.di

import app.common.bus.RxBus
import app.common.features.FeatureFlags
import app.common.text.TransitionCallbacks
import directdebit.DirectDebitApi
import directdebit.DirectDebitRepository
import app.selnovik.insurance.InsuranceViewModel
import app.listener.EventListener
import app.meeting.MeetingPromptController
import app.notifications.NotificationsApi
import app.notifications.NotificationsSettingsRepositoryImpl
import app.payment.tokens.PaymentTokenStore
import app.payment.ui2.BeneficiaryPaymentLauncher
import permissions.UserAuthorisationPermissions
import app.pfm.data.PfmCache
import app.session.SessionManager
import nb.common.config.AppVariant
import nb.common.networking.rest.AuthenticatingRetrofit
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * Every call to invoke builds a new object; whether it is reused is up to how the definition is
 * registered.
 */
class DataDefinitions(private val id: Int) : (Scope, ParametersHolder) -> Any? {

    override fun invoke(scope: Scope, params: ParametersHolder): Any? {
        when (id) {
            0 -> return MeetingPromptController(scope.get(), scope.get())
            1 -> {
                // The Retrofit instance is looked up by the qualifier from
                // AuthenticatingRetrofit.createDefault(), so DirectDebitApi is served by that
                // qualified client rather than an unqualified Retrofit binding.
                val qualifier = AuthenticatingRetrofit.createDefault()
                val api = scope.get<Retrofit>(qualifier).create(DirectDebitApi::class.java)
                val featureFlags = scope.get<FeatureFlags>()
                val appVariant = scope.get<AppVariant>()
                val rxBus = scope.get<RxBus>()
                return DirectDebitRepository(api, featureFlags, appVariant, rxBus)
            }
            2 -> return PaymentTokenStore()
            3 -> {
                val featureFlags = scope.get<FeatureFlags>()
                val appVariant = scope.get<AppVariant>()
                val permissions = scope.get<UserAuthorisationPermissions>()
                return BeneficiaryPaymentLauncher(featureFlags, permissions, appVariant)
            }
            4 -> return PfmCache(scope.get())
            5 -> return InsuranceViewModel(scope.get(), scope.get())
            // The repository receives that resolved API plus one dependency from the scope.
            6 -> {
                // The API comes from TransitionCallbacks.resolveInstance, not the scope, and the
                // cast throws ClassCastException if it returns any other type.
                val create = TransitionCallbacks.resolveInstance(NotificationsApi::class.java, "create(...)", true) as NotificationsApi
                return NotificationsSettingsRepositoryImpl(create, scope.get())
            }
            else -> return SessionManager(
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get(),
                scope.getOrNull<EventListener>()
            )
        }
    }

}
