package loan.details

import products.view.ProductButtonsView

/**
 * Loan overview view that can also open the payment overview.
 */
internal interface LoanOverviewView : ProductButtonsView {

    fun openPaymentOverview()
}
