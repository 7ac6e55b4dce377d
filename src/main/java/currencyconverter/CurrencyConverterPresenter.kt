/*
 * Drives a two-field currency converter: it loads a currency list through converterService, shows
 * the chosen currency for field 0 and field 1, and writes the converted amount into the other
 * field. refreshIfStale decides whether the request is forced, and loadCurrencies stores the list
 * and pushes currencies, update date and amount to the view. onCurrencyReceived and convertAmount
 * then work on that list. SharedPreferences keep each field's currency code and the time of the
 * last forced refresh.
 */
package currencyconverter

import android.content.SharedPreferences
import android.os.Bundle
import app.card.rates.RequestFactory
import app.mirizo.selectcurrency.MiriZoView
import app.currency.Currency2
import nb.common.config.AppVariant
import presenter.BasePresenter
import app.products.CurrencyUtils
import java.math.BigDecimal
import java.math.MathContext
import java.time.Duration
import java.time.LocalDateTime
import java.time.ZoneOffset

class CurrencyConverterPresenter(
    val converterService: RequestFactory,
    val variant: AppVariant,
    val preferences: SharedPreferences
) : BasePresenter<MiriZoView>() {

    val disposables = G8.a_2()

    /**
     * Null until the first successful load; until then selectedCurrency returns null and
     * convertAmount does nothing.
     */
    var currencies: List<Currency2>? = null
    var amount = BigDecimal.ZERO
    var lastIndex = 0
    var selectedIndex = 0
    /**
     * Set by a failed load; once it is true, refreshIfStale no longer forces an update.
     */
    var loadFailed = false

    override fun destroy() {
        disposables.e()
    }

    fun refreshIfStale() {
        val now = LocalDateTime.now()
        val lastRefreshSeconds = preferences.getLong(LAST_REFRESH_KEY, 0)
        val lastRefresh = if (lastRefreshSeconds > 0) LocalDateTime.ofEpochSecond(lastRefreshSeconds, 0, ZoneOffset.UTC) else null
        val hasLoadFailed = loadFailed
        val staleness = if (lastRefresh != null) Duration.between(lastRefresh, now).seconds else 0L
        // A stored 0 counts as never refreshed and forces a load, as does more than 8 hours (28800
        // s); for example, 9 hours gives 32400 s and forces one. After a failed load it never
        // forces.
        val forceupdate = !hasLoadFailed && (lastRefresh == null || staleness > STALENESS_THRESHOLD_SECONDS)

        loadCurrencies(forceupdate)
    }

    fun selectedCurrency(index: Int): Currency2? {
        val selectedPrefKey = KEY_INDEX_PREFIX + index

        // The default depends on if we're requesting the left or right currency
        val defaultCurrency = if (index == 0) {
            CurrencyUtils.currencyFor(variant)
        } else {
            if (variant.subtype() == 1) "SEK" else "EUR"
        }

        // Codes are kept under selected_currency_0 and selected_currency_1; the result is null if
        // the list is not loaded or holds no currency with that code.
        val selectedValue = preferences.getString(selectedPrefKey, defaultCurrency)
        return currencies?.find { it.currencyCode == selectedValue }
    }

    fun loadCurrencies(forceUpdate: Boolean) {
        view().showLoading()

        val modelsDisposable = converterService.buildRequest(forceUpdate)
            .B()
            .l(
                // onSuccess
                {
                    // Only a forced load records the refresh time, so a non-forced answer does not
                    // reset the staleness clock.
                    if (forceUpdate) {
                        val lastRefresh = LocalDateTime.now()
                        preferences.edit()
                            .putLong(LAST_REFRESH_KEY, lastRefresh.toEpochSecond(ZoneOffset.UTC))
                            .apply()
                    }

                    // Must be set before the selectedCurrency calls below, which search this list.
                    currencies = it

                    // Show currencies
                    selectedCurrency(0)?.let { view().showCurrency(0, it) }
                    selectedCurrency(1)?.let { view().showCurrency(1, it) }

                    // Show date
                    val leftUpdated = selectedCurrency(0)?.updated
                    val rightUpdated = selectedCurrency(1)?.updated
                    // Shows the older of the two update times, or null if either currency is
                    // missing.
                    val lastUpdated = if (leftUpdated != null && rightUpdated != null) {
                        if (leftUpdated.isBefore(rightUpdated)) leftUpdated else rightUpdated
                    } else null
                    view().showLastUpdated(lastUpdated)

                    view().setAmount(selectedIndex, amount)
                    convertAmount(selectedIndex)

                    view().showContent()
                },
                // onError
                {
                    loadFailed = true

                    // A failed forced load is retried once without forcing; only a failure of that
                    // retry shows the error.
                    if (forceUpdate) {
                        loadCurrencies(false)
                    } else {
                        view().showContent()
                        view().showError()
                    }
                }
            )
        disposables.b(modelsDisposable)
    }

    /**
     * A currency picked in the list comes back in [result] under "bundle_currency_key". It becomes
     * the selection of the field that opened the list (lastIndex) and the amount is converted again.
     */
    fun onCurrencyReceived(result: Bundle) {
        @Suppress("DEPRECATION")
        val currency = result.getParcelable<Currency2>("bundle_currency_key") ?: return
        // Storing the code makes later selectedCurrency calls for this field return the picked
        // currency.
        preferences.edit().putString(KEY_INDEX_PREFIX + lastIndex, currency.currencyCode).apply()
        view().showCurrency(lastIndex, currency)
        convertAmount(selectedIndex)
    }

    fun convertAmount(fromIndex: Int) {
        val fromCurrency = selectedCurrency(fromIndex)
        val toCurrency = selectedCurrency(1 - fromIndex)
        // Once both currencies resolve, the result is the fromIndex rate divided by the other
        // rate, times amount, to 20 significant digits. For example, rates 10 and 2 with amount 3
        // give 15, set on field 1 - fromIndex.
        if (fromCurrency == null || toCurrency == null || amount == null) {
            return
        }

        // Converts fromCurrency/toCurrency
        val rate = fromCurrency.rate.divide(toCurrency.rate, MathContext(20)).multiply(amount)

        // Update the currency
        view().setAmount(1 - fromIndex, rate)
    }

    companion object {
        private const val STALENESS_THRESHOLD_SECONDS: Long = 8 * 60 * 60
        private const val LAST_REFRESH_KEY = "currencies_last_updated"
        private const val KEY_INDEX_PREFIX = "selected_currency_"

        /**
         * Drops all whitespace and turns a comma into a decimal point, so " 1 234,5" parses as
         * 1234.5; empty input gives zero, and other text BigDecimal cannot read throws
         * NumberFormatException.
         */
        fun parseAmount(amount: String): BigDecimal {
            val normalizedValue = amount.replace(Regex("\\s+"), "").replace(',', '.')
            return if (normalizedValue.isNotEmpty()) BigDecimal(normalizedValue) else BigDecimal.ZERO
        }
    }

}
