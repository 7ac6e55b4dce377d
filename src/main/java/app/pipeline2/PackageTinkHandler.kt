package app.pipeline2

import app.portfolio2.Portfolio
import app.product2.TinkProduct
import app.tink.TinkRepository
import app.ui.delegates.EmptyStateItem
import app.ui6.ResourceStringProvider
import faq.model.common.uitoolkit.R
import instrumentdetails.DetailsActionsView
import mvp.BasePresenter
import nb.common.networking.rest.ServiceError

/**
 * Presents one Tink investment product with its portfolio: the header shows the product name, the
 * portfolio's total value and total profit; the list shows the available cash, then the holdings
 * under a section title, or an empty row when there are none.
 */
class PackageTinkHandler(
    val repository: TinkRepository,
    val stringProvider: ResourceStringProvider,
    val packageName: String,
) : BasePresenter<DetailsActionsView>() {

    /** The subscriptions of this screen's loads; disposed with the presenter. */
    val disposables = G8.a_2()

    fun showLoading(loading: Boolean) {
        view.setLoading(loading)
    }

    fun showInvestment(productName: String, result: Pair<TinkProduct, Portfolio>) {
        val portfolio = result.second
        view.showAccount(R.string.Savings_Investments, productName, portfolio.totalValue, portfolio.totalProfit)
        val items = mutableListOf<Any>()
        portfolio.cashValue?.let(items::add)
        items.add(R.string.Savings_Investments_List_Holding)
        val instruments = portfolio.instruments.orEmpty()
        if (instruments.isEmpty()) {
            items.add(EmptyStateItem(R.string.PFM_HH_Investments_Empty_InstrumentDetails))
        } else {
            items.addAll(instruments)
        }
        view.showItems(items)
    }

    /** A failed load shows one error row; a missing message gives the default error text. */
    fun showError(error: Throwable) {
        view.showItems(listOf(ServiceError.fromThrowable(error).error ?: ""))
    }

    override fun onCleared() {
        super.onCleared()
        disposables.e()
    }
}
