package app.directdebit4

import adapter.ItemException
import app.account3.ParcelableItem
import app.mvp.BaseView

/**
 * The list of direct debit creditors, driven by AgreementsPresenter. Creditors arrive a page at a
 * time; hasMore tells whether another page can be requested.
 */
interface CreditorListView : BaseView {
    fun showCreditorSelection(creditorSelection: ItemException)

    fun showLoading()

    fun hideProgress()

    fun showAgreementAdded()

    fun hideSelection()

    /** Adds creditors below the ones already shown. */
    fun appendCreditors(creditors: List<ParcelableItem>, hasMore: Boolean)

    /** Replaces the shown creditors with a new first page. */
    fun showCreditorsPage(creditors: List<ParcelableItem>, hasMore: Boolean)

    fun openCreditor(creditor: ParcelableItem)

    fun refresh()

    fun showError(message: String?)
}
