/*
 * View contract adding payment overview navigation to the product buttons view.
 */
package loan.details

import products.view.ProductButtonsView

interface LoanOverviewView : ProductButtonsView {

    fun openPaymentOverview()
}
