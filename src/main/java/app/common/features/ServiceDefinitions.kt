/*
 * Builds service objects for Koin definitions by index, like ModuleDefinitions but with Scope and
 * ParametersHolder already typed, so no casts are needed. Most branches resolve their constructor
 * dependencies from the scope with get, so a missing registration throws at creation. Branch 4
 * returns an existing TapAndPay value without using the scope, and only branch 7 reads the
 * parameters. Any index outside 0 to 7 yields a new AuthSession built without dependencies.
 */
package app.common.features

import android.content.Context
import auth.session.AuthSession
import app.common.bus.RxBus
import com.google.android.gms.tapandpay.TapAndPay
import app.consent7.FeatureDataSource
import consent.gating.EssentialConsentChecker
import app.flow4.FlowStep
import app.flow4.InsuranceInteractor
import app.tink.investment.TinkInstrumentViewModel
import nb.common.config.AppVariant
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.pelrivan.PaymentsRepositoryImpl
import data.repo.TransactionRepository as PaymentsService
import permissions.UserAuthorisationPermissions
import app.remoteconfig.ItemStore
import app.consent3.ResultProvider
import app.assistant.SearchDataSource
import app.searchsuggest.SearchResultProcessor
import accessibility.service.OngoingCallNotifier
import session.SessionManager
import app.tink.TinkRepository
import velrario.VerifiedCallChecker

/**
 * index is fixed at construction and decides which object each invoke call returns.
 */
class ServiceDefinitions(
    val index: Int,
) : Function2<Scope, ParametersHolder, Any> {

    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): Any = when (index) {
        // This produces the VariantUrlResolver defined alongside, which turns the variant and
        // flags into URL prefixes.
        0 -> {
            VariantUrlResolver(
                scope.get<AppVariant>(AppVariant::class, null, null),
                scope.get<FeatureFlags>(FeatureFlags::class, null, null)
            )
        }
        1 -> {
            val featureDataSource = scope.get<FeatureDataSource>(FeatureDataSource::class, null, null)
            val resultProvider = scope.get<ResultProvider>(ResultProvider::class, null, null)
            val userAuthorisationPermissions =
                scope.get<UserAuthorisationPermissions>(UserAuthorisationPermissions::class, null, null)
            val itemStore = scope.get<ItemStore>(ItemStore::class, null, null)
            // The four consent dependencies are resolved into locals first and then passed in that
            // same order.
            EssentialConsentChecker(
                featureDataSource,
                resultProvider,
                userAuthorisationPermissions,
                itemStore
            )
        }
        // The processor takes only the search data source.
        2 -> SearchResultProcessor(scope.get<SearchDataSource>(SearchDataSource::class, null, null))
        3 -> {
            val context = scope.get<Context>(Context::class, null, null)
            val features = scope.get<FeatureFlags>(FeatureFlags::class, null, null)
            val itemStore = scope.get<ItemStore>(ItemStore::class, null, null)
            val sessionManager = scope.get<SessionManager>(SessionManager::class, null, null)
            val verifiedCallChecker =
                scope.get<VerifiedCallChecker>(VerifiedCallChecker::class, null, null)
            // The notifier needs the Android Context and session state, so it can only be built
            // where both are registered.
            OngoingCallNotifier(
                context,
                features,
                itemStore,
                sessionManager,
                verifiedCallChecker
            )
        }
        // No dependency is resolved here; the existing TapAndPay.TapAndPay value is returned as
        // is.
        4 -> TapAndPay.TapAndPay
        5 -> {
            // PaymentsService is an import alias, so this resolves the definition registered for
            // data.repo.TransactionRepository.
            val paymentsService = scope.get<PaymentsService>(PaymentsService::class, null, null)
            val appVariant = scope.get<AppVariant>(AppVariant::class, null, null)
            val features = scope.get<FeatureFlags>(FeatureFlags::class, null, null)
            // The constructor takes flags, variant and service, the reverse of the order they are
            // resolved in.
            PaymentsRepositoryImpl(features, appVariant, paymentsService)
        }
        6 -> {
            val flowStep =
                scope.get<FlowStep>(FlowStep::class, null, null)
            val rxBus = scope.get<RxBus>(RxBus::class, null, null)
            // The interactor combines the current FlowStep with the bus.
            InsuranceInteractor(flowStep, rxBus)
        }
        7 -> {
            // Positions 0, 1 and 2 must hold the product, credentials and instrument ids as
            // Strings, in that order.
            val productId = parametersHolder.get<String>(0)
            val credentialsId = parametersHolder.get<String>(1)
            val instrumentId = parametersHolder.get<String>(2)
            TinkInstrumentViewModel(
                productId,
                credentialsId,
                instrumentId,
                scope.get<TinkRepository>(TinkRepository::class, null, null),
                scope.get<AppVariant>(AppVariant::class, null, null)
            )
        }
        else -> AuthSession()
    }
}
