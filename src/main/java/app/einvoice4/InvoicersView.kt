/*
 * Callbacks the invoicer-list presenter uses to drive the screen: loading, empty, error and
 * content states, the search input, its error, the type label and button, and opening an
 * invoicer's details.
 */
package app.einvoice4

import androidx.annotation.StringRes

import app.identity.AccountInfo
import app.identity.Invoicer
import mvp.BaseView

interface InvoicersView : BaseView {

    fun showEmptyMessage(empty: Boolean)

    fun updateSearchInput()

    fun updateSearchTypeLabel()

    fun openInvoicerDetails(invoicer: Invoicer)

    fun showLoading()

    fun showEmpty()

    fun showInvoicers(einvoices: List<AccountInfo>)

    fun showError()

    fun setSearchButtonVisible(visible: Boolean)

    fun setSearchButtonEnabled(enabled: Boolean)

    fun resetSearch()

    fun showInputError(@StringRes message: Int)

    fun clearSearchInputError()
}
