package definitions

import app.budget2.FeatureChecker
import app.budget2.ReportLoader
import app.budget2.StatementFetcher
import app.chart.OverviewViewModel
import app.common.features.FeatureFlags
import app.dispatch.MultiHandler2
import app.pfm.data.PfmRepository
import app.tink.TinkRepository
import nb.common.config.AppVariant
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import permissions.UserAuthorisationPermissions
import pfm.data.FinancialPeriod
import pfm.data.PeriodMode

/**
 * Koin factory definitions of app.di9.ModuleDefinitions, selected by [kind]: 6 the spending
 * overview's [OverviewViewModel], from the parameters (calendar periods, period mode, and the
 * initial period or null) as OverviewViewModel.FACTORY reads them from the saved state.
 * [T] is the type the registration asks for.
 */
class FactoryDefinitions<T>(val kind: Int) : (Scope, ParametersHolder) -> T {

    override fun invoke(scope: Scope, params: ParametersHolder): T = when (kind) {
        6 -> {
            val calendarPeriods = params.get<List<FinancialPeriod>>(0)
            val periodMode = params.get<PeriodMode>(1)
            val initialPeriod = if (params.size() > 2) params.get<FinancialPeriod?>(2) else null
            val tinkRepository = scope.get<TinkRepository>()
            OverviewViewModel(
                chartDataUseCase = ReportLoader(
                    pfmService = scope.get<PfmRepository>(),
                    variant = scope.get<AppVariant>(),
                    calendarPeriods = calendarPeriods,
                    periodMode = periodMode,
                ),
                highlightsUseCase = MultiHandler2(pfmService = scope.get<PfmRepository>()),
                transactionsUseCase = StatementFetcher(tinkRepository),
                showAggregationInfoUseCase = FeatureChecker(
                    scope.get<FeatureFlags>(),
                    scope.get<UserAuthorisationPermissions>(),
                    tinkRepository,
                ),
                calendarPeriods = calendarPeriods,
                initialPeriod = initialPeriod,
            )
        }
        else -> throw IllegalArgumentException("No factory definition $kind")
    } as T
}
