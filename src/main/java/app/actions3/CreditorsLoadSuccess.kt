package app.actions3

import adapter.ItemException
import app.account3.ParcelableItem

/**
 * The first page of creditors (agreements) of an enrolment variant arrived: it replaces the
 * list, the next page starts after it, and the status note the load was asked to show (if any)
 * goes above the agreements.
 */
class CreditorsLoadSuccess(
    private val presenter: AgreementsPresenter,
    private val creditor: ItemException?,
) : I8.e_2<List<ParcelableItem>> {

    override fun accept(creditors: List<ParcelableItem>) {
        presenter.updateCreditors(creditors)
        presenter.maxItems = creditors.size
        creditor?.let { presenter.view.showCreditorSelection(it) }
    }
}
