/*
 * View contract that the currency search presenter drives: it hands over the matching currencies
 * and switches the empty-results state on or off.
 */
package app.mirizo.selectcurrency

import app.currency.Currency2
import mvp.BaseView

interface CurrencyListView : BaseView {
    fun showCurrencies(currencies: List<Currency2>)

    fun showNoResults(noResults: Boolean)
}
