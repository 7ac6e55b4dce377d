package instrumentdetails

import mvp.BaseView
import java.math.BigDecimal

/**
 * The Tink investment screen: a header with the portfolio's totals and a list of its rows
 * (available cash, the holdings, or an error).
 */
interface DetailsActionsView : BaseView {

    /** Fills the header: [titleResId] (0 keeps the current title), the product name and its totals. */
    fun showAccount(titleResId: Int, productName: String, marketValue: BigDecimal?, totalProfit: BigDecimal?)

    fun showItems(items: List<Any>)

    fun setLoading(isLoading: Boolean)
}
