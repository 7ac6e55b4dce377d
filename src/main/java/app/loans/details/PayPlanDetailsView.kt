/*
 * The calls the pay plan detail presenter makes on its screen: list items, header summary and
 * disclaimer visibility.
 */
package app.loans.details

import mvp.BaseView
import java.math.BigDecimal

interface PayPlanDetailsView : BaseView {

    fun showDetails(details: List<Any>)

    fun showSummary(loanNumber: String, amount: BigDecimal, dueDate: CharSequence)

    fun setDisclaimerVisible(visible: Boolean)
}
