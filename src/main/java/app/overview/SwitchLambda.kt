/*
 * Wraps one of three deferred actions in a function object, chosen by kind: an offer click on a
 * loan list fragment, passing a search option to a callback, or fetching monthly income and
 * expenses from a budget repository.
 */
package app.overview

import app.display.Displayable
import app.navigation2.OfferCtaPresenter
import app.flow2.BaseSearchOption
import app.pfm.data.PfmBudgetRepository
import nb.features.mmf.view.LoanProductListOverviewFragment
import pfm.data.PeriodType

class SwitchLambda(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : () -> Any? {

    constructor(repo: PfmBudgetRepository, cookies: List<*>) : this(2, repo, cookies) {
        PeriodType.DAILY
    }

    override operator fun invoke(): Any? {
        // Target and argument are cast to the types each kind expects, so a mismatched pair throws
        // ClassCastException; only kind 2 returns something other than Unit.
        return when (kind) {
            0 -> {
                val fragment = target as LoanProductListOverviewFragment
                // The offer click goes to the list's view model, with the fragment as the CTA view.
                fragment.presenter.handleOfferClick(
                    argument as Displayable,
                    fragment as OfferCtaPresenter.OfferCtaView,
                    "LoanProductListOverviewFragment"
                )
                Unit
            }
            1 -> {
                val result = argument as BaseSearchOption
                val callback = target as Function1<BaseSearchOption, Unit>
                callback.invoke(result)
                Unit
            }
            2 -> {
                val repo = target as PfmBudgetRepository
                @Suppress("UNCHECKED_CAST")
                val cookies = argument as List<String>
                // Returns whatever getIncomeAndExpenses returns, called with the repository's own
                // pfmId and the given cookies.
                repo.pfmApi.getIncomeAndExpenses(repo.pfmId, PeriodType.MONTHLY.getName(), cookies)
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
