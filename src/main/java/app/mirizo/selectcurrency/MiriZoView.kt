package app.mirizo.selectcurrency

import mvp.BaseView
import app.currency.Currency2
import java.math.BigDecimal
import java.time.LocalDate

/**
 * MVP View interface for the MiriZo screen.
 */
interface MiriZoView : BaseView {

    /**
     * Show selection of different currency.
     */
    fun showCurrencySelection()

    /**
     * Display loading view.
     */
    fun showLoading()

    /**
     * Display the last updated date of the currency rates.
     *
     * @param date the date of the currency rate
     */
    fun showLastUpdated(date: LocalDate?)

    /**
     * Display an error on the calculator screen.
     */
    fun showError()

    /**
     * Display the given currency at the given index.
     */
    fun showCurrency(index: Int, currency: Currency2)

    /**
     * Update the amount field with the given amount.
     *
     * @param index the index identifying the currency
     * @param amount the amount value
     */
    fun setAmount(index: Int, amount: BigDecimal)

    /**
     * Show page content
     */
    fun showContent()
}
