/*
 * Defines a module registry and a set of factories, each of which builds one view model, presenter
 * or refresher from a Koin Scope. Each factory's invoke looks up its collaborators in the scope by
 * class, with a null qualifier and null parameters, and passes them positionally to one
 * constructor, returning the new object typed only as Any. No factory reads its ParametersHolder,
 * and none keeps state between calls, so every call constructs a fresh instance; any reuse is
 * decided wherever the factory is registered. The one precondition is that the scope can resolve
 * every class a factory asks for.
 */
package app.di11

import androidx.lifecycle.SavedStateHandle
import app.budget.BudgetRepository
import app.async.SuspendAction
import app.common.bus.RxBus
import budget.BudgetSettings
import budgetui.BudgetViewModel
import app.pfm.comparison.ComparisonViewModel
import consent.ConsentViewModel
import app.consent4.ConsentRepository
import nb.common.config.AppVariant
import app.di7.ModuleDefinitions
import app.dispatch6.DispatchedLoader
import app.dispatch6.SummaryRepository
import app.compose.util.createModule
import app.sorting.amount.ExpensesChartViewModel
import app.budget2.FeatureChecker
import torladex.panel.TorlaDexViewModel
import app.common.features.FeatureFlags
import torladex.data.TorlaDexSource
import org.koin.core.scope.Scope
import app.launch.viewmodel.LaunchViewModel
import listmodel.ListViewModel
import app.registry2.FactoryRegistry
import insights.onboarding.SettingsOnboardingViewModel
import expenses.IncomeViewModel as PfmOverviewViewModel
import app.insights.panel.TorlaDexPanelLoader
import org.koin.core.parameter.ParametersHolder
import permissions.UserAuthorisationPermissions
import app.pfm.data.PfmRepository
import app.insights.panel.InsightTabConsentChecker as DataPresenter
import app.consent7.FeatureDataSource
import app.insights3.ProductRepository
import app.partner.refresh.PartnerDataRefresher
import app.insights3.SettingsRepository
import app.period.SpendingSummaryViewModel
import app.tink.TinkRepository
import fintech.bridge.TokenSource
import app.callback.SimilarTransactionsViewModel
import app.callback.TransactionsViewModel

/**
 * Dependency injection definitions for the presenters and view models below.
 */
public object DiModules {

    @JvmField
    public val module: FactoryRegistry = createModule(ModuleDefinitions(3))

    /**
     * Creates the insight tab's consent checker (app.di7.ModuleDefinitions registers it for
     * InsightTabConsentChecker).
     */
    public class DataPresenterFactory : Function2<Scope, ParametersHolder, Any> {
        // Returns an InsightTabConsentChecker, which this file imports under the alias
        // DataPresenter, so the name in the return line is not a separate type.
        override fun invoke(scope: Scope, params: ParametersHolder): Any {
            // A null qualifier selects the unqualified definition; if the scope has none for a
            // class, Koin throws and no object is built.
            val consentService: FeatureDataSource = scope.get(FeatureDataSource::class, null, null)
            val featureFlags: FeatureFlags = scope.get(FeatureFlags::class, null, null)
            val appVariant: AppVariant = scope.get(AppVariant::class, null, null)
            // This lookup and the FeatureFlags one also appear in ClientFactory, so both products
            // depend on the same permission and flag definitions.
            val userPermissions: UserAuthorisationPermissions =
                scope.get(UserAuthorisationPermissions::class, null, null)

            return DataPresenter(consentService, featureFlags, appVariant, userPermissions)
        }
    }

    /**
     * Creates a PartnerDataRefresher.
     */
    public class ProxyFactory : Function2<Scope, ParametersHolder, Any> {
        /**
         * The refresher needs only a TokenSource and the ConsentRepository;
         * AccountViewModelFactory is the only other factory here that resolves ConsentRepository.
         */
        override fun invoke(scope: Scope, params: ParametersHolder): Any {
            val tokenSource: TokenSource = scope.get(TokenSource::class, null, null)
            val consentRepository: ConsentRepository = scope.get(ConsentRepository::class, null, null)

            return PartnerDataRefresher(tokenSource, consentRepository)
        }
    }

    /**
     * Creates a BudgetViewModel.
     */
    public class BudgetViewModelFactory : Function2<Scope, ParametersHolder, Any> {
        /**
         * BudgetRepository and BudgetSettings are resolved only by this factory, while the
         * PfmRepository lookup is shared with eight other factories here.
         */
        override fun invoke(scope: Scope, params: ParametersHolder): Any {
            val pfmRepository: PfmRepository = scope.get(PfmRepository::class, null, null)
            val budgetRepository: BudgetRepository = scope.get(BudgetRepository::class, null, null)
            val budgetSettings: BudgetSettings = scope.get(BudgetSettings::class, null, null)

            return BudgetViewModel(pfmRepository, budgetRepository, budgetSettings)
        }
    }

    /**
     * Creates a SettingsOnboardingViewModel.
     */
    public class ScreenModelFactory : Function2<Scope, ParametersHolder, Any> {
        /**
         * ProductRepository and SettingsRepository are used by no other factory here, so this is
         * the only place they are pulled into a view model.
         */
        override fun invoke(scope: Scope, params: ParametersHolder): Any {
            val pfmRepository: PfmRepository = scope.get(PfmRepository::class, null, null)
            val productRepository: ProductRepository = scope.get(ProductRepository::class, null, null)
            val settingsRepository: SettingsRepository = scope.get(SettingsRepository::class, null, null)

            return SettingsOnboardingViewModel(pfmRepository, productRepository, settingsRepository)
        }
    }

    /**
     * Creates a pfm IncomeViewModel.
     */
    public class ClientFactory : Function2<Scope, ParametersHolder, Any> {
        /**
         * Builds pfm.income.IncomeViewModel, a different class from the expenses.IncomeViewModel
         * made by IncomeViewModelFactory and PfmOverviewViewModelFactory; neither class is
         * imported under its simple name, hence the full package name or alias.
         */
        override fun invoke(scope: Scope, params: ParametersHolder): Any {
            val tinkRepository: TinkRepository = scope.get(TinkRepository::class, null, null)
            val featureFlags: FeatureFlags = scope.get(FeatureFlags::class, null, null)
            val userPermissions: UserAuthorisationPermissions =
                scope.get(UserAuthorisationPermissions::class, null, null)

            // tinkRepository is resolved first but passed last; the pfm IncomeViewModel takes
            // featureFlags, userPermissions, then tinkRepository.
            val incomeViewModel = pfm.income.IncomeViewModel(featureFlags, userPermissions, tinkRepository)

            return incomeViewModel
        }
    }

    /**
     * Creates a ListViewModel.
     */
    public class EmptyViewModelFactory : Function2<Scope, ParametersHolder, Any> {
        /**
         * The only factory here that never touches the scope: ListViewModel has a no-argument
         * constructor, so this factory cannot fail on a missing definition.
         */
        override fun invoke(scope: Scope, params: ParametersHolder): Any {
            val listViewModel = ListViewModel()
            return listViewModel
        }
    }

    /**
     * Creates a SimilarTransactionsViewModel.
     */
    public class LoanViewModelFactory : Function2<Scope, ParametersHolder, Any> {
        override fun invoke(scope: Scope, params: ParametersHolder): Any {
            val tinkRepository: TinkRepository = scope.get(TinkRepository::class, null, null)
            val pfmRepository: PfmRepository = scope.get(PfmRepository::class, null, null)
            // SavedStateHandle is resolved from the scope like any other dependency, so whichever scope invokes
            // this factory must provide one.
            val savedStateHandle: SavedStateHandle = scope.get(SavedStateHandle::class, null, null)

            // Arguments follow TinkRepository-first order, as in SpendingSummaryViewModelFactory,
            // not the PfmRepository-first order of the comparison, chart and expenses factories.
            return SimilarTransactionsViewModel(tinkRepository, pfmRepository, savedStateHandle)
        }
    }

    /**
     * Creates a SpendingSummaryViewModel.
     */
    public class SpendingSummaryViewModelFactory : Function2<Scope, ParametersHolder, Any> {
        /**
         * AppVariant comes after both repositories here, and SpendingSummaryViewModel takes no
         * DispatchedLoader, unlike the comparison, chart and expenses view models.
         */
        override fun invoke(scope: Scope, params: ParametersHolder): Any {
            val tinkRepository: TinkRepository = scope.get(TinkRepository::class, null, null)
            val pfmRepository: PfmRepository = scope.get(PfmRepository::class, null, null)
            val appVariant: AppVariant = scope.get(AppVariant::class, null, null)

            val spendingSummaryViewModel = SpendingSummaryViewModel(tinkRepository, pfmRepository, appVariant)

            return spendingSummaryViewModel
        }
    }

    /**
     * Creates a LaunchViewModel.
     */
    public class AccountViewModelFactory : Function2<Scope, ParametersHolder, Any> {
        override fun invoke(scope: Scope, params: ParametersHolder): Any {
            val consentRepository: ConsentRepository = scope.get(ConsentRepository::class, null, null)
            // SummaryRepository is resolved by no other factory here, so a scope without it breaks
            // only LaunchViewModel creation.
            val summaryRepository: SummaryRepository = scope.get(SummaryRepository::class, null, null)
            val appVariant: AppVariant = scope.get(AppVariant::class, null, null)
            val pfmRepository: PfmRepository = scope.get(PfmRepository::class, null, null)

            // These four are LaunchViewModel's constructor parameters, in its order.
            return LaunchViewModel(consentRepository, summaryRepository, appVariant, pfmRepository)
        }
    }

    /**
     * Creates a ConsentViewModel.
     */
    public class PresenterFactory : Function2<Scope, ParametersHolder, Any> {
        override fun invoke(scope: Scope, params: ParametersHolder): Any {
            val appVariant: AppVariant = scope.get(AppVariant::class, null, null)
            val featureDataSource: FeatureDataSource = scope.get(FeatureDataSource::class, null, null)
            // Fetched without a qualifier, so ConsentViewModel receives whatever unqualified
            // SuspendAction the scope defines; no other factory here resolves that type.
            val refreshAction: SuspendAction = scope.get(SuspendAction::class, null, null)

            // ConsentViewModel takes the variant, the consents service and the refresh action.
            return ConsentViewModel(appVariant, featureDataSource, refreshAction)
        }
    }

    /**
     * Creates an expenses IncomeViewModel.
     */
    public class IncomeViewModelFactory : Function2<Scope, ParametersHolder, Any> {
        /**
         * Builds the same class as PfmOverviewViewModelFactory, because PfmOverviewViewModel is
         * only this file's import alias for expenses.IncomeViewModel; both pass the same five
         * dependencies in the same order.
         */
        override fun invoke(scope: Scope, params: ParametersHolder): Any {
            val pfmRepository: PfmRepository = scope.get(PfmRepository::class, null, null)
            val tinkRepository: TinkRepository = scope.get(TinkRepository::class, null, null)
            val appVariant: AppVariant = scope.get(AppVariant::class, null, null)
            val dispatchedLoader: DispatchedLoader = scope.get(DispatchedLoader::class, null, null)
            // FeatureChecker is resolved only here and in PfmOverviewViewModelFactory, the two
            // factories that build expenses.IncomeViewModel.
            val featureChecker: FeatureChecker = scope.get(FeatureChecker::class, null, null)

            return expenses.IncomeViewModel(pfmRepository, tinkRepository, appVariant, dispatchedLoader, featureChecker)
        }
    }

    /**
     * Creates a ComparisonViewModel.
     */
    public class ComparisonViewModelFactory : Function2<Scope, ParametersHolder, Any> {
        /**
         * ComparisonViewModel takes the same four dependencies in the same order as
         * ExpensesChartViewModel, which is the expenses.IncomeViewModel set without
         * FeatureChecker.
         */
        override fun invoke(scope: Scope, params: ParametersHolder): Any {
            val pfmRepository: PfmRepository = scope.get(PfmRepository::class, null, null)
            val tinkRepository: TinkRepository = scope.get(TinkRepository::class, null, null)
            val appVariant: AppVariant = scope.get(AppVariant::class, null, null)
            val dispatchedLoader: DispatchedLoader = scope.get(DispatchedLoader::class, null, null)

            val comparisonViewModel = ComparisonViewModel(pfmRepository, tinkRepository, appVariant, dispatchedLoader)

            return comparisonViewModel
        }
    }

    /**
     * Creates a TransactionsViewModel.
     */
    public class TransactionsViewModelFactory : Function2<Scope, ParametersHolder, Any> {
        /**
         * The smallest dependency set here: this factory fails only if the scope lacks a
         * TinkRepository definition.
         */
        override fun invoke(scope: Scope, params: ParametersHolder): Any {
            val tinkRepository: TinkRepository = scope.get(TinkRepository::class, null, null)

            return TransactionsViewModel(tinkRepository)
        }
    }

    /**
     * Creates an ExpensesChartViewModel.
     */
    public class ExpensesChartViewModelFactory : Function2<Scope, ParametersHolder, Any> {
        override fun invoke(scope: Scope, params: ParametersHolder): Any {
            val pfmRepository: PfmRepository = scope.get(PfmRepository::class, null, null)
            val tinkRepository: TinkRepository = scope.get(TinkRepository::class, null, null)
            val appVariant: AppVariant = scope.get(AppVariant::class, null, null)
            val dispatchedLoader: DispatchedLoader = scope.get(DispatchedLoader::class, null, null)

            return ExpensesChartViewModel(pfmRepository, tinkRepository, appVariant, dispatchedLoader)
        }
    }

    /**
     * Creates a TorlaDexViewModel.
     */
    public class TorlaDexViewModelFactory : Function2<Scope, ParametersHolder, Any> {
        /**
         * The panel loader, TorlaDexSource and RxBus are resolved by no other factory here; only
         * FeatureFlags is shared with the rest.
         */
        override fun invoke(scope: Scope, params: ParametersHolder): Any {
            val panelLoader: TorlaDexPanelLoader = scope.get(TorlaDexPanelLoader::class, null, null)
            val healthSource: TorlaDexSource = scope.get(TorlaDexSource::class, null, null)
            val rxBus: RxBus = scope.get(RxBus::class, null, null)
            val featureFlags: FeatureFlags = scope.get(FeatureFlags::class, null, null)

            return TorlaDexViewModel(panelLoader, healthSource, rxBus, featureFlags)
        }
    }

    /**
     * Creates a PfmOverviewViewModel.
     */
    public class PfmOverviewViewModelFactory : Function2<Scope, ParametersHolder, Any> {
        /**
         * Returns the same type as IncomeViewModelFactory, so a change to
         * expenses.IncomeViewModel's constructor must be made in both factories.
         */
        override fun invoke(scope: Scope, params: ParametersHolder): Any {
            val pfmRepository: PfmRepository = scope.get(PfmRepository::class, null, null)
            val tinkRepository: TinkRepository = scope.get(TinkRepository::class, null, null)
            val appVariant: AppVariant = scope.get(AppVariant::class, null, null)
            val dispatchedLoader: DispatchedLoader = scope.get(DispatchedLoader::class, null, null)
            val featureChecker: FeatureChecker = scope.get(FeatureChecker::class, null, null)

            return PfmOverviewViewModel(pfmRepository, tinkRepository, appVariant, dispatchedLoader, featureChecker)
        }
    }
}
