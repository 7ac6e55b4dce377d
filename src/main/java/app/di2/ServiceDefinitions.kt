/*
 * Koin definition bodies and one Compose callback are packed into a single Function2 class, and
 * the constructor's kind picks which body invoke runs. Kinds 0 to 6 and the fallback branch take a
 * Scope and a ParametersHolder, resolve what they need through scope.get with no qualifier and no
 * parameters, and return one new object; none of them reads the parameters. Kind 7 takes a
 * Composer and an Int and only logs. Any kind outside 0 to 7 builds the home-screen
 * WidgetManagerList from eight widgets, each given its own set of lookups.
 */
package app.di2

import org.koin.core.scope.Scope
import accounts.cards.widget.AccountCardsWidgetFactory
import analytics2.SearchAnalytics
import app.actions2.InsurancePersonalizationWidget
import app.actions4.LoanStateViewModel
import app.cards4.CardLimitViewModel
import app.common.bus.RxBus
import app.common.features.FeatureFlags
import app.consent4.AuthErrorChecker
import app.crypto.ServiceLocator
import app.flow.OffersFlowUseCase
import app.home.widgets.ModuleDefinition
import app.home.widgets.WidgetManagerList
import app.investments2.InvestmentsSavingsHome
import app.loanapplication.LoanHomeTab
import app.loanapplication.LoanWidgetDefinition
import app.loans3.LoansService
import app.payments.widget.PaymentsWidgetProvider
import app.personalization2.PersonalizationSettingsSource
import app.product.ProductService
import app.productcard3.ProductCardHomeItem
import app.quickactions4.QuickActionsHomeSection
import app.remoteconfig.ItemStore
import app.cache.task.StateHolder
import app.tink.TinkRepository
import app.ui.dialogs.Dependencies
import androidx.compose.runtime.Composer
import app.util.EventLogger
import com.cydalia.nb.NbApplication
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import homescreen.HomeScreenUtils
import android.content.SharedPreferences
import nb.common.config.AppVariant
import permissions.UserAuthorisationPermissions

/**
 * kind is fixed at construction and read on every invoke; for example ServiceDefinitions(0,
 * 4).invoke(scope, params) yields a CardLimitViewModel, while kind 9 or -1 falls through to the
 * widget-list branch.
 */
class ServiceDefinitions(marker: Byte, val kind: Int) : Function2<Any?, Any?, Any?> {
    // Without an explicit kind the instance always renders the composable content (kind 7)
    constructor(initialArg: Int) : this(0, 7)
    /**
     * Every kind except 7 expects a Scope and DefinitionParameters, while kind 7 expects a
     * Composer and an Int; passing the wrong types fails with ClassCastException at the cast.
     */
    override fun invoke(p1: Any?, p2: Any?): Any {
        // Each branch returns straight from invoke, so the result is exactly the built object, or
        // Unit for kind 7.
        return when(kind) {
            0 -> {
                // LoansService is looked up without a qualifier, so this resolves whichever
                // unqualified LoansService definition is visible from the scope.
                return createLoanStateViewModel(p1 as Scope, p2 as DefinitionParameters)
            }
            1 -> {
                // Dependencies is resolved before ItemStore, so if both are missing the failure
                // names Dependencies.
                return createOffersFlowUseCase(p1 as Scope, p2 as DefinitionParameters)
            }
            2 -> {
                // Nothing is built here; the existing NbApplication.instance is returned as-is, so
                // resolving kind 2 before that instance is set throws IllegalStateException.
                return provideApplication(p1 as Scope, p2 as DefinitionParameters)
            }
            3 -> {
                // Needs no lookups and builds a new StateHolder on every call.
                return createStateHolder(p1 as Scope, p2 as DefinitionParameters)
            }
            4 -> {
                return createCardLimitViewModel(p1 as Scope, p2 as DefinitionParameters)
            }
            5 -> {
                return createSearchAnalytics(p1 as Scope, p2 as DefinitionParameters)
            }
            6 -> {
                return createAuthErrorChecker(p1 as Scope, p2 as DefinitionParameters)
            }
            7 -> {
                // The Int cast unboxes p2, so a null or non-Int second argument fails here before
                // renderContent runs.
                return renderContent(p1 as Composer, p2 as Int)
            }
            else -> {
                return this@ServiceDefinitions.createWidgetManagerList(p1 as Scope, p2 as DefinitionParameters)
            }
        }
    }

    private fun createLoanStateViewModel(scope: Scope, params: DefinitionParameters): LoanStateViewModel {
        return LoanStateViewModel(scope.get(LoansService::class, null, null))
    }

    private fun createOffersFlowUseCase(scope: Scope, params: DefinitionParameters): OffersFlowUseCase {
        return OffersFlowUseCase(scope.get(Dependencies::class, null, null), scope.get(ItemStore::class, null, null))
    }

    /**
     * Neither scope nor params is used; the only input is the static NbApplication.instance, read
     * once into a local so the null check and the return see the same value.
     */
    private fun provideApplication(scope: Scope, params: DefinitionParameters): NbApplication {
        val instance2 = NbApplication.instance
            ?: throw IllegalStateException("NbApplication.instance wanted but there isn't one")
        return instance2
    }

    private fun createStateHolder(scope: Scope, params: DefinitionParameters): StateHolder {
        return StateHolder()
    }

    private fun createCardLimitViewModel(scope: Scope, params: DefinitionParameters): CardLimitViewModel {
        return CardLimitViewModel(scope.get(ServiceLocator::class, null, null))
    }

    private fun createSearchAnalytics(scope: Scope, params: DefinitionParameters): SearchAnalytics {
        // Like StateHolder, built with no constructor arguments and no scope lookups.
        return SearchAnalytics()
    }

    private fun createAuthErrorChecker(scope: Scope, params: DefinitionParameters): AuthErrorChecker {
        // The one TinkRepository found in the scope is handed to the checker.
        return AuthErrorChecker(scope.get(TinkRepository::class, null, null))
    }

    /**
     * The restart of EventLogger.Log (the composition note of the product-list content): it only
     * logs, so neither the changed value nor the composer is read.
     */
    private fun renderContent(composer: Composer, changed: Int): Unit {
        EventLogger.Log()
    }

    private fun createWidgetManagerList(scope: Scope, params: DefinitionParameters): WidgetManagerList {
        // Each widget resolves its dependencies in the order its definition requests them
        val paymentsVariant: AppVariant = scope.get(AppVariant::class, null, null)
        // The payments widget needs only the permissions and the variant; AppVariant is resolved
        // first, then permissions inline.
        val payments = PaymentsWidgetProvider(scope.get(UserAuthorisationPermissions::class, null, null), paymentsVariant)

        val accountFeatures: FeatureFlags = scope.get(FeatureFlags::class, null, null)
        val accountRemoteConfigs: ItemStore = scope.get(ItemStore::class, null, null)
        val accountSharedPref: SharedPreferences = scope.get(SharedPreferences::class, null, null)
        val accountPersonalization: PersonalizationSettingsSource = scope.get(PersonalizationSettingsSource::class, null, null)
        val accountVariant: AppVariant = scope.get(AppVariant::class, null, null)
        // The ten arguments follow the shared order FeatureFlags, ItemStore, SharedPreferences,
        // PersonalizationSettingsSource, HomeScreenUtils, AppVariant, ProductService,
        // TinkRepository, UserAuthorisationPermissions, RxBus; AppVariant is looked up before
        // HomeScreenUtils even though it is passed after it.
        val accountCards = AccountCardsWidgetFactory(accountFeatures, accountRemoteConfigs, accountSharedPref, accountPersonalization, scope.get(HomeScreenUtils::class, null, null), accountVariant, scope.get(ProductService::class, null, null), scope.get(TinkRepository::class, null, null), scope.get(UserAuthorisationPermissions::class, null, null), scope.get(RxBus::class, null, null))

        // Every lookup is inline, so Kotlin evaluates them left to right in the same ten-argument
        // order as the account cards widget.
        val productCard = ProductCardHomeItem(scope.get(FeatureFlags::class, null, null), scope.get(ItemStore::class, null, null), scope.get(SharedPreferences::class, null, null), scope.get(PersonalizationSettingsSource::class, null, null), scope.get(HomeScreenUtils::class, null, null), scope.get(AppVariant::class, null, null), scope.get(ProductService::class, null, null), scope.get(TinkRepository::class, null, null), scope.get(UserAuthorisationPermissions::class, null, null), scope.get(RxBus::class, null, null))

        val loanFeatures: FeatureFlags = scope.get(FeatureFlags::class, null, null)
        val loanVariant: AppVariant = scope.get(AppVariant::class, null, null)
        val loanRemoteConfigs: ItemStore = scope.get(ItemStore::class, null, null)
        val loanSharedPref: SharedPreferences = scope.get(SharedPreferences::class, null, null)
        val loanPersonalization: PersonalizationSettingsSource = scope.get(PersonalizationSettingsSource::class, null, null)
        val loanProductService: ProductService = scope.get(ProductService::class, null, null)
        val loanTinkService: TinkRepository = scope.get(TinkRepository::class, null, null)
        val loanHomeScreenUtils: HomeScreenUtils = scope.get(HomeScreenUtils::class, null, null)
        // Here AppVariant is resolved second, ProductService and TinkRepository before
        // HomeScreenUtils, yet the values are passed in the shared ten-argument order.
        val loanWidget = LoanWidgetDefinition(loanFeatures, loanRemoteConfigs, loanSharedPref, loanPersonalization, loanHomeScreenUtils, loanVariant, loanProductService, loanTinkService, scope.get(UserAuthorisationPermissions::class, null, null), scope.get(RxBus::class, null, null))

        // Same inline, left-to-right lookups and argument order as the product card.
        val investments = InvestmentsSavingsHome(scope.get(FeatureFlags::class, null, null), scope.get(ItemStore::class, null, null), scope.get(SharedPreferences::class, null, null), scope.get(PersonalizationSettingsSource::class, null, null), scope.get(HomeScreenUtils::class, null, null), scope.get(AppVariant::class, null, null), scope.get(ProductService::class, null, null), scope.get(TinkRepository::class, null, null), scope.get(UserAuthorisationPermissions::class, null, null), scope.get(RxBus::class, null, null))

        val insuranceFeatures: FeatureFlags = scope.get(FeatureFlags::class, null, null)
        val insuranceRemoteConfigs: ItemStore = scope.get(ItemStore::class, null, null)
        val insuranceSharedPref: SharedPreferences = scope.get(SharedPreferences::class, null, null)
        val insurancePersonalization: PersonalizationSettingsSource = scope.get(PersonalizationSettingsSource::class, null, null)
        val insuranceHomeScreenUtils: HomeScreenUtils = scope.get(HomeScreenUtils::class, null, null)
        val insuranceProductService: ProductService = scope.get(ProductService::class, null, null)
        val insuranceTinkService: TinkRepository = scope.get(TinkRepository::class, null, null)
        val insurancePermissions: UserAuthorisationPermissions = scope.get(UserAuthorisationPermissions::class, null, null)
        val insuranceVariant: AppVariant = scope.get(AppVariant::class, null, null)
        // Nine values are resolved into locals with AppVariant last, and RxBus is looked up inline
        // as the final argument.
        val insurance = InsurancePersonalizationWidget(insuranceFeatures, insuranceRemoteConfigs, insuranceSharedPref, insurancePersonalization, insuranceHomeScreenUtils, insuranceVariant, insuranceProductService, insuranceTinkService, insurancePermissions, scope.get(RxBus::class, null, null))

        // Takes only the first six of the shared arguments, so no ProductService, TinkRepository,
        // permissions or RxBus lookup happens for this section.
        val quickActions = QuickActionsHomeSection(scope.get(FeatureFlags::class, null, null), scope.get(ItemStore::class, null, null), scope.get(SharedPreferences::class, null, null), scope.get(PersonalizationSettingsSource::class, null, null), scope.get(HomeScreenUtils::class, null, null), scope.get(AppVariant::class, null, null))

        val homeTabFeatures: FeatureFlags = scope.get(FeatureFlags::class, null, null)
        val homeTabRemoteConfigs: ItemStore = scope.get(ItemStore::class, null, null)
        val homeTabSharedPref: SharedPreferences = scope.get(SharedPreferences::class, null, null)
        val homeTabPersonalization: PersonalizationSettingsSource = scope.get(PersonalizationSettingsSource::class, null, null)
        val homeTabProductService: ProductService = scope.get(ProductService::class, null, null)
        val homeTabTinkService: TinkRepository = scope.get(TinkRepository::class, null, null)
        val homeTabHomeScreenUtils: HomeScreenUtils = scope.get(HomeScreenUtils::class, null, null)
        val homeTabPermissions: UserAuthorisationPermissions = scope.get(UserAuthorisationPermissions::class, null, null)
        val homeTabVariant: AppVariant = scope.get(AppVariant::class, null, null)
        // Resolves the same ten types as the loan widget with its own lookups; the locals only
        // change lookup order, not what is passed.
        val loanHomeTab = LoanHomeTab(homeTabFeatures, homeTabRemoteConfigs, homeTabSharedPref, homeTabPersonalization, homeTabHomeScreenUtils, homeTabVariant, homeTabProductService, homeTabTinkService, homeTabPermissions, scope.get(RxBus::class, null, null))

        // The listOf order here, payments first and loan home tab last, is the order
        // WidgetManagerList receives; every entry must be a ModuleDefinition for the typed list to
        // compile. Each type is looked up again for every widget, so whether widgets share an
        // instance depends on how that type is registered in the scope.
        return WidgetManagerList(listOf<ModuleDefinition>(payments, accountCards, productCard, loanWidget, investments, insurance, quickActions, loanHomeTab))
    }
}
