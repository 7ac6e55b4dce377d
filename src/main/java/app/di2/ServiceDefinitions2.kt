package app.di2

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.saveable.SaverScope
import app.assistant.AgreementOptionsSource
import app.bankid.migration.BankIdMigrationApi
import app.bankid.migration.BankIdMigrationCheckerImpl
import app.common.bus.RxBus
import app.cards4.CardsViewModel
import mellenix.EnrolmentDataSource
import com.airbnb.deeplinkdispatch.base.Utils
import app.payment.cache.CrossborderApi
import app.payment.cache.CrossborderRepository
import app.di9.DeepLinkRegistry
import app.disturbance.showPaidDetailsTitle
import app.enrolment.EnrolmentViewModel
import api2.ExchangeRateRepository
import app.common.features.ExchangeRateSource
import app.common.features.FeatureFlags
import app.common.features.ServiceType
import app.coroutines.GooglePayViewModel
import app.actions4.PelriVanViewModel
import nb.common.config.AppVariant
import nb.common.networking.rest.AuthenticatingRetrofit
import app.navigation4.NavigationBundleFactory
import network.ApiServices
import app.async2.OnboardingManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import savings.api.SavingsRepositoryImpl
import savings.api.SavingsApi
import app.shake.ShakeSensorController
import app.ui.button.StateHolder
import app.altetec.ChatModuleHolder.PreBookedPermissionsSource
import app.user2.UserApi
import app.user2.UserRepositoryImpl

// ServiceDefinitions2 – Koin definitions, one saver and one composable restart lambda, selected by variant.


// ── Lambda 0: PelriVanViewModel ───────────────────────────────────────────
// Constructs PelriVanViewModel from the loans service.
private val pelriVanViewModelFactory: Scope.(ParametersHolder) -> PelriVanViewModel = {
    PelriVanViewModel(
        loansService = get(),
    )
}

// ── Lambda 1: boolean state saver ────────────────────────────────────────────
// Saves the current boolean value of the holder's state.
private val termsChecker: SaverScope.(StateHolder) -> Boolean = { stateHolder ->
    stateHolder.state.value as Boolean
}

// ── Lambda 2: UserRepository provider ────────────────────────────────────────
// Creates the user repository.
private val userProvider: Scope.(ParametersHolder) -> UserRepositoryImpl = {
    UserRepositoryImpl(
        userApi = ApiServices.create(UserApi::class.java, "create(...)", true),
        variant = get(),
        rxBus = get(),
        featureManager = get(),
    )
}

// ── Lambda 3: CardsViewModel factory ─────────────────────────────────────────
// Builds CardsViewModel.
private val cardsViewModelFactory: Scope.(ParametersHolder) -> CardsViewModel = {
    CardsViewModel(variant = get(), cardsService = get(), features = get(), googlePayTokenRefRepository = get())
}

// ── Lambda 4: OnboardingManager factory ──────────────────────────────────────
// Constructs the onboarding manager; the optional dependencies resolve to null when not defined.
private val onboardingManagerContractFactory: Scope.(ParametersHolder) -> OnboardingManager = {
    OnboardingManager(
        variant = get(),
        featureManager = get(),
        authenticationOnboarding = get(),
        kycOnboarding = get(),
        notificationsOnboarding = get(),
        whatsNewOnboarding = get(),
        offerOnboarding = get(),
        userOnboarding = get(),
        authorisationOnboarding = get(),
        sessionOnboarding = getOrNull(),
        productOnboarding = get(),
        agreementOnboarding = get(),
        rxBus = get(),
        dataUsageOnboarding = get(),
        optionalOnboarding = getOrNull(),
        notificationPermissionOnboarding = get(),
        notificationConsentOnboarding = get(),
        legalTermsOnboarding = get(),
        onboardingSteps = getOrNull(),
        bankIdMigrationOnboarding = get(),
        deferredOnboarding = getOrNull(),
        onboardingFlow = getOrNull(),
        emailOnboarding = getOrNull(),
    )
}

// ── Lambda 5: NavigationBundleFactory factory ────────────────────────────────
// Assembles the navigation-bundle factory.
private val navigationBundleFactoryFactory: Scope.(ParametersHolder) -> NavigationBundleFactory = {
    NavigationBundleFactory(
        microWebAppsUrlFactory = get(),
        variant = get(),
    )
}

// ── Lambda 6: AgreementOptionsSource factory ─────────────────────────────────
// Supplies agreement options from feature flags, app variant, accounts and session.
private val agreementOptionsSourceFactory: Scope.(ParametersHolder) -> AgreementOptionsSource = {
    AgreementOptionsSource(
        features = get(),
        variant = get(),
        userAccountsService = get(),
        sessionManager = get(),
    )
}

// ── Lambda 7: DeepLinkRegistry factory ───────────────────────────────────────
// Builds the deep link registry from an empty match index and no links.
private val deepLinkRegistryFactory: Scope.(ParametersHolder) -> DeepLinkRegistry = {
    DeepLinkRegistry(
        arrayOf("").let { Utils.readMatchIndexFromStrings(it) },
        arrayOf(),
    )
}

// ── Lambda 8: PreBookedPermissionsSource factory ─────────────────────────────
// Creates the permissions source bound to the current scope.
private val preBookedPermissionsSourceFactory: Scope.(ParametersHolder) -> PreBookedPermissionsSource = {
    PreBookedPermissionsSource(context = Ar.b_2(this))
}

// ── Lambda 9: ExchangeRateRepository factory ─────────────────────────────────
// Creates the exchange rate repository with the authenticating Retrofit and the exchange rate URL.
private val exchangeRateRepositoryFactory: Scope.(ParametersHolder) -> ExchangeRateRepository = {
    ExchangeRateRepository(
        retrofitBuilder = get(AuthenticatingRetrofit.qualifier()),
        urlPrefix = get<ExchangeRateSource>().urlFor(ServiceType.EXCHANGE_RATE),
    )
}

// -- Lambda 10: showPaidDetailsTitle restart ─────────────────────────────────
// Re-invokes showPaidDetailsTitle with forced recomposition flags; the passed Int is ignored.
// As a @Composable lambda it compiles to the (Composer, Int) restart function the hub invokes.
private val defaultNIComposable: @Composable () -> Unit = {
                        showPaidDetailsTitle()
                    }

// ── Lambda 11: ShakeSensorController factory ─────────────────────────────────
// Creates the shake sensor listener and starts it when the persisted preference is enabled.
private val shakeSensorControllerFactory: Scope.(ParametersHolder) -> ShakeSensorController = {
    val context = get<Context>()
    val preferences = get<SharedPreferences>()
    val rxBus = get<RxBus>()
    // The controller builds its own shake detector (accelerometer listener) around itself.
    val controller = ShakeSensorController(context, preferences, rxBus)
    if (preferences.getBoolean("shaketologout_enabled", false)) {
        controller.startDetector()
    }
    controller
}

// ── Lambda 12: EnrolmentViewModel factory ────────────────────────────────────
// Builds the enrolment view model.
private val enrolmentViewModelFactory: Scope.(ParametersHolder) -> EnrolmentViewModel = {
    EnrolmentViewModel(
        appVariant = get<AppVariant>(),
        preferences = get<SharedPreferences>(),
        enrolmentDataSource = get<EnrolmentDataSource>(),
    )
}

// ── Lambda 13: CrossborderRepository factory ─────────────────────────────────
// Constructs the cross-border repository with an API created by the authenticating Retrofit.
private val crossborderRepositoryFactory: Scope.(ParametersHolder) -> CrossborderRepository = {
    CrossborderRepository(
        variant = get<AppVariant>(),
        features = get<FeatureFlags>(),
        crossborderApi = get<Retrofit>(AuthenticatingRetrofit.qualifier())
            .create(CrossborderApi::class.java),
    )
}

// ── Lambda 14: SavingsRepository factory ─────────────────────────────────────
// Builds the savings repository.
private val savingsRepositoryFactory: Scope.(ParametersHolder) -> SavingsRepositoryImpl = {
    SavingsRepositoryImpl(
        savingsApi = get<Retrofit>(AuthenticatingRetrofit.create(false)).create(SavingsApi::class.java),
        cache = get(),
        commonSavingsService = get(),
    )
}

// ── Lambda 15: GooglePayViewModel factory ────────────────────────────────────
// Builds the Google Pay view model; the tap-and-pay clients come from the definition parameters.
private val googlePayViewModelFactory: Scope.(ParametersHolder) -> GooglePayViewModel = { parameters ->
    GooglePayViewModel(
        features = get(),
        googlePayTokenRefRepository = get(),
        tokenStatus = parameters.get(),
    )
}

// ── Lambda 16: BankIdMigrationChecker factory ────────────────────────────────
// Creates the BankIdMigrationApi and builds a checker from it.
private val bankIdMigrationCheckerFactory: Scope.(ParametersHolder) -> BankIdMigrationCheckerImpl = {
    BankIdMigrationCheckerImpl(bankIdMigrationApi = ApiServices.create(BankIdMigrationApi::class.java, "create(...)", false))
}

class ServiceDefinitions2(@Suppress("UNUSED_PARAMETER") marker: Byte, val variant: Int) : Function2<Any?, Any?, Any?> {

    // Always selects the composable restart lambda; the argument is ignored.
    constructor(@Suppress("UNUSED_PARAMETER") ignored: Int) : this(0, 10)

    override fun invoke(p1: Any?, p2: Any?): Any? = when (variant) {
        0 ->
            pelriVanViewModelFactory(p1 as Scope, p2 as ParametersHolder)

        1 ->
            termsChecker(p1 as SaverScope, p2 as StateHolder)

        2 ->
            userProvider(p1 as Scope, p2 as ParametersHolder)

        3 ->
            cardsViewModelFactory(p1 as Scope, p2 as ParametersHolder)

        4 ->
            onboardingManagerContractFactory(p1 as Scope, p2 as ParametersHolder)

        5 ->
            navigationBundleFactoryFactory(p1 as Scope, p2 as ParametersHolder)

        6 ->
            agreementOptionsSourceFactory(p1 as Scope, p2 as ParametersHolder)

        7 ->
            deepLinkRegistryFactory(p1 as Scope, p2 as ParametersHolder)

        8 ->
            preBookedPermissionsSourceFactory(p1 as Scope, p2 as ParametersHolder)

        9 ->
            exchangeRateRepositoryFactory(p1 as Scope, p2 as ParametersHolder)

        10 ->
            (defaultNIComposable as (Composer, Int) -> Unit)(p1 as Composer, 1)  // updateChangedFlags(1) == 1: forced, the passed Int is ignored

        11 ->
            shakeSensorControllerFactory(p1 as Scope, p2 as ParametersHolder)

        12 ->
            enrolmentViewModelFactory(p1 as Scope, p2 as ParametersHolder)

        13 ->
            crossborderRepositoryFactory(p1 as Scope, p2 as ParametersHolder)

        14 ->
            savingsRepositoryFactory(p1 as Scope, p2 as ParametersHolder)

        15 ->
            googlePayViewModelFactory(p1 as Scope, p2 as ParametersHolder)

        else ->
            bankIdMigrationCheckerFactory.invoke(p1 as Scope, p2 as ParametersHolder)
    }
}
