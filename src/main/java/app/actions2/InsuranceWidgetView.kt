/*
 * Lists the callbacks the insurance presenter calls to show products, error, loading or no-changes
 * states, and to open the web app.
 */
package app.actions2

import app.home.ui.CardAvailabilityView

interface InsuranceWidgetView: CardAvailabilityView {

    fun showProducts(productsList: ArrayList<Any>, updateDate: String?)

    fun showOverviewProducts(productsList: ArrayList<Any>, updateDate: String?)

    fun showError()

    fun showLoading()

    fun showNoChanges()

    fun openWebApp()
}
