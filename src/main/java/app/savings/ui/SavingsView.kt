/*
 * Callbacks a savings screen implements for loading, its item list and update notices.
 */
package app.savings.ui

import base.BaseView
import java.math.BigDecimal

interface SavingsView : BaseView {
	fun setLoading(isLoading: Boolean)
	fun setItems(items: List<Any>)
	fun showSavingsUpdate(name: String, amount: BigDecimal?, currentCurrency: String?)
}
