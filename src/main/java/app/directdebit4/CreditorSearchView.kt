/*
 * Contract through which CreditorSearchPresenter drives the creditor search screen: load states,
 * sectors, creditor pages that replace or append, and opening a creditor.
 */
package app.directdebit4

import app.mvp.BaseView
import app.agreement.Creditor
import app.agreement.Sector

interface CreditorSearchView : BaseView {
    fun showLoading()

    fun showEmpty()

    fun showError()

    fun showSectors(sectors: List<Sector>)

    fun showCreditors(creditors: List<Creditor>, hasMore: Boolean)

    fun updateCreditors(creditors: List<Creditor>, hasMore: Boolean)

    fun openCreditorDetails(creditor: Creditor)
}
