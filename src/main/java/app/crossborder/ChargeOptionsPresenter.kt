/*
 * Builds a two-entry choice list for a cross-border payment and hands it to a PageListView. The
 * chargesShared flag picks either the charge-bearer pair or the urgency pair. Each entry is marked
 * selected when its value equals selectedOption. showOptions resets the column state, clears items
 * and rebuilds the list through showDetails, which ends in showList.
 */
package app.crossborder

import adapter.KeyedSingleDetail
import app.actions.NameValuePair
import app.actions.PageListView
import faq.model.common.uitoolkit.R

class ChargeOptionsPresenter(private val selectedOption: String?, private val chargesShared: Boolean) : BasePaymentPresenter<NameValuePair?>() {

    override fun showList() {
        @Suppress("UNCHECKED_CAST")
        (view() as PageListView).showAccounts(items as List<Any>)
        view().refresh()
    }

    override fun showDetails() {
        // With chargesShared true the values are shared/payer, otherwise normal/express. If
        // selectedOption is "payer", only the second entry is flagged, and a null selectedOption
        // flags none.
        if (chargesShared) {
            items.add(
                NameValuePair(
                    getStringProvider().getString(R.string.Payment_CrossBorder_Charges_SharedCost),
                    "shared", selectedOption == "shared"
                )
            )
            items.add(
                NameValuePair(
                    getStringProvider().getString(
                        R.string.Payment_PaidBySenderTransferCharges_Label),
                        "payer", selectedOption == "payer"
                    )
                )
        } else {
            items.add(
                NameValuePair(
                    getStringProvider().getString(R.string.Payment_PaymentUrgency_Ordinary_Label),
                    "normal", selectedOption == "normal"
                )
            )
            items.add(
                NameValuePair(
                    getStringProvider().getString(
                        R.string.Payment_UrgentTransfer_Label),
                        "express", selectedOption == "express"
                    )
                )
        }
        showList()
    }

    override fun showOptions(option: Int) {
        if (option != 0) {
            // A nonzero option shows one card keyed by it and sets columns to 1, while zero only
            // resets columns to 0.
            columns = 1
            (view() as PageListView).showCards(listOf(KeyedSingleDetail(option)))
        } else {
            columns = 0
        }
        // Clearing first stops repeated calls from appending a second copy of the two entries.
        items.clear()
        showDetails()
    }

    override fun showMessage(text: String) {}
}
