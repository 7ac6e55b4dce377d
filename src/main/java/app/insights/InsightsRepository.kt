package app.insights

import app.insights2.ActionableInsightsEnvelope
import app.pfm.data.PfmRepository
import app.tink.TinkRepository
import app.tink.model.TinkTransactionCategories
import io.reactivex.rxjava3.core.Single
import pfm.data.FinancialSummariesResponse
import pfm.data.SummaryRequest

/**
 * The insights screen's data: the transaction categories that name its summaries, the expense
 * summaries per period and the actionable insights. It reads through the Tink and PFM
 * repositories, so their caches are shared with the other PFM screens.
 */
class InsightsRepository(
    private val tinkService: TinkRepository,
    private val pfmService: PfmRepository,
) {

    /**
     * The transaction categories. The Tink repository keeps one shared request and drops a failed
     * one, so after an error the next refresh asks the server again.
     */
    fun refresh(): Single<TinkTransactionCategories> = tinkService.getInvestmentsObservable()

    /** The expense summaries that [request] asks for (resolution, categories and periods). */
    fun fetchSummaries(request: SummaryRequest): Single<FinancialSummariesResponse> =
        pfmService.getExpenses(request)

    /** The income summaries that [request] asks for. */
    fun fetchIncomeSummaries(request: SummaryRequest): Single<FinancialSummariesResponse> =
        pfmService.getIncome(request)

    /**
     * Whether the insights include aggregated accounts: true once the aggregation partner lists
     * any product for the user.
     */
    fun hasAggregationData(): Single<Boolean> =
        tinkService.getProductsObservable().map { products -> !products.results.isNullOrEmpty() }

    /** The user's actionable insights. */
    fun fetchActionableInsights(): Single<ActionableInsightsEnvelope> = pfmService.observeInsights()
}
