/*
 * Fills the transaction filter's labels on the view from the current filter. It sets a date-range
 * text and then a transaction-type label, and a null filter is handled as if nothing were
 * selected.
 */
package account.details

import presenter.BasePresenter
import accounts.listeners.TransactionFilterView
import app.deposit.TransactionFilter
import app.deposit.TransactionType
import app.ui6.ResourceStringProvider
import nb.common.format.DateFormatter
import faq.model.common.uitoolkit.R

class TransactionFilterPresenter : BasePresenter<TransactionFilterView>() {

    @JvmField
    var stringProvider: ResourceStringProvider? = null
    @JvmField
    var filter: TransactionFilter? = null

    fun refreshFilterLabels() {
        var rangeText: String? = null
        // The dashed range text is built only when both dates are set, which is also the only case
        // that reads it below.
        if (filter?.startDate != null && filter?.endDate != null) {
            rangeText = "${DateFormatter.instance().format(filter?.startDate!!, false)} – ${
                DateFormatter.instance().format(filter?.endDate!!, false)
            }"
        }
        var dateText: String?
        val dateRangeOption = filter?.dateRangeOption
        if (filter?.startDate != null && filter?.endDate != null) {
            // A custom range shows its dates, a preset shows its label
            dateText = if (dateRangeOption?.isCustomDate == true) rangeText else dateRangeOption?.label
        } else {
            // If either date is missing, or there is no filter, the maximum-available text is
            // shown. A null stringProvider passes null to the view.
            dateText = stringProvider?.getString(R.string.Transactions_Date_Maximum_Available)
        }
        view.setDateRangeText(dateText)
        // A null filter, or any type other than CREDIT or DEBIT, gets the all label.
        val labelResourceId = when (filter?.transactionType) {
            TransactionType.CREDIT -> R.string.Tx_filterCredit
            TransactionType.DEBIT -> R.string.Tx_filterDebit
            else -> R.string.G_All
        }
        view.setFilterLabel(labelResourceId)
    }
}
