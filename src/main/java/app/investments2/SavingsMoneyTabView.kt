/*
 * Defines the calls that SavingsOverviewPresenter makes on the money-tab savings widget: each
 * status or error screen, the loaded content with its navigation target and total, the loading
 * state, and opening a web app.
 */
package app.investments2

import app.home.ui.CardAvailabilityView
import savings.model.SavingsDestination
import java.util.ArrayList

interface SavingsMoneyTabView : CardAvailabilityView {
    fun showFondaError(fromCache: Boolean)
    fun showMissingCashAccount()
    fun showErrorTitle(errorMessageRes: Int)
    fun showGenericError()
    fun showGeneralError(errorMessage: String?)
    fun showEmpty(navActionFromCache: Boolean, navAction: SavingsDestination)
    fun showContent(items: ArrayList<Any>?, navActionFromCache: Boolean, navAction: SavingsDestination, savingsTotal: String?)
    fun showNativeLanding()
    fun showLoading()
    fun openWebApp(appName: String)
}
