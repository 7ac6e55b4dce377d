package accounts.view

import mvp.BaseView
import app.payments.accounts.Product

/**
 * Interface to display view, which shows the product in the correct way
 */
interface AccountBalanceView : BaseView {
	/**
	 * Method for showing product
	 */
	fun showProduct(product: Product)
}
