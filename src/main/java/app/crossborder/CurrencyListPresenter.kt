/*
 * Loads a list of currency items from one of four sources, chosen by the constructor flags, and
 * shows it either under first-letter headers or as a flat list. showOptions shows the card row and
 * then calls showDetails, which cancels any earlier load and starts a coroutine on the main
 * dispatcher. On success the coroutine fills items and caches the result in currencies, which
 * showMessage filters for search. Cancellation is rethrown at each catch so it stops the job
 * without being handled as an error, and onDetached cancels any running load.
 */
package app.crossborder

import app.actions.CurrencyItem
import app.actions.PageListView
import app.actions.TextHolder
import adapter.BankHeaderItem
import app.analytics2.Analytics
import api2.SessionRepository
import com.cydalia.ncc.R
import app.payment.fees.CurrencyUtils
import app.dispatch7.InsightsUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import nb.common.config.AppVariant
import app.common.coroutines.b
import java.util.Currency
import java.util.Locale

class CurrencyListPresenter(
  private val variant: AppVariant,
  private val exchangeRateService: SessionRepository,
  private val packageName: String,
  private val showAllCurrencies: Boolean,
  private val showVariantCurrencies: Boolean,
  private val showOwnTransferCurrencies: Boolean,
  private val ownTransferCurrencyList: ArrayList<String>
) : BasePaymentPresenter<CurrencyItem>() {

  /**
   * Holds the running load so that a new showDetails call or onDetached can cancel it.
   */
  private var searchJob: Job? = null
  /**
   * Unfiltered result of the last successful load; while it is null, a search shows an empty list.
   */
  private var currencies: List<CurrencyItem>? = null
  /**
   * Work launched here, including view calls, runs on the main dispatcher.
   */
  private val scope = CoroutineScope(Dispatchers.Main)
  private val filterHelper = InsightsUtils

  override fun showList() {
    view().setSelectedIndex(columns)
    if (items.isNotEmpty()) {
      // Insert a header item whenever the first letter of the country name changes
      val groupedCurrencies = mutableListOf<Any>()
      // Starts as null, so a first item whose country name is null gets no "#" header.
      var previousLetter: Char? = null
      items.forEach { currency ->
        val countryName = currency.countryName
        val startLetter = countryName?.first()
        // A header is added only when the letter changes from the previous item, e.g. "Austria",
        // "Belgium", "Brazil" give headers "A" and "B", so a letter repeats if its items are not
        // next to each other.
        if (startLetter != previousLetter) {
          groupedCurrencies.add(
            BankHeaderItem(
              startLetter?.toString() ?: "#",
              R.attr.ncc_primaryBackground
            )
          )
        }
        groupedCurrencies.add(currency)
        previousLetter = startLetter
      }
      (view() as PageListView).showAccounts(groupedCurrencies)
    }
  }

  override fun showDetails() {
    items.clear()
    searchJob?.cancel()
    searchJob = scope.launch {
      runCatching {
        // The first true flag wins, so showAllCurrencies takes precedence over the other two; with
        // no flag set, the list comes from the service.
        when {
          showAllCurrencies -> allCurrencies()
          showVariantCurrencies -> variantCurrencies()
          showOwnTransferCurrencies -> ownTransferCurrencies()
          else -> fetchCurrencies()
        }
      }.onSuccess {
        currencies = it
        items.addAll(it)
        // Own-transfer currencies are shown flat, without letter headers.
        if (showOwnTransferCurrencies) {
          @Suppress("UNCHECKED_CAST")
          (view() as PageListView).showAccounts(items as List<Any>)
        } else {
          showList()
        }
        view().refresh()
      }.onFailure {
        // runCatching also catches cancellation, so it is rethrown here to let the job stop
        // without hiding the loading state.
        if (it is CancellationException) throw it
        view().hideLoading()
      }
    }
  }

  override fun showMessage(text: String) {
    // Matching is a case-sensitive substring test on the country name or the currency code.
    val searchResult = currencies?.filter {
      it.countryName?.contains(text) == true || it.currency.contains(text)
    } ?: emptyList()
    showItems(searchResult)
  }

  override fun showOptions(option: Int) {
    val cards = arrayListOf<TextHolder>()
    // Only the non-own-transfer mode shows a card; own-transfer mode instead resets columns to 0.
    if (!showOwnTransferCurrencies) {
      cards.add(TextHolder())
    } else {
      columns = 0
    }
    (view() as PageListView).showCards(cards)
    showDetails()
  }

  override fun onDetached() {
    searchJob?.cancel()
    searchJob = null
  }

  private suspend fun fetchCurrencies(): List<CurrencyItem> {
    return runCatching {
      exchangeRateService.reset()
        .b()
        .currencies
        .map {
          CurrencyItem(it, CurrencyUtils.currencyName(it, getStringProvider(), packageName))
        }.sortedWith(CurrencyItem.CurrencyComparator())
    }.onFailure {
      if (it !is CancellationException) {
        Analytics.logException(it, "crossborderpayment_error", "failed-service-call", null)
      }
      throw it
    }.getOrThrow()
  }

  private fun allCurrencies(): List<CurrencyItem> {
    // Currency.getInstance throws for locales without a country, and many locales share one
    // currency such as EUR, hence the mapNotNull and distinctBy.
    return Locale.getAvailableLocales()
      .mapNotNull { locale ->
        runCatching { Currency.getInstance(locale) }.getOrNull()
      }
      .distinctBy { it.currencyCode }
      .map { currency ->
        CurrencyItem(
          currency.currencyCode,
          currency.displayName.capitalize(Locale.getDefault())
        )
      }
      .sortedWith(CurrencyItem.CurrencyComparator())
  }

  private fun variantCurrencies(): List<CurrencyItem> {
    return CurrencyUtils.currenciesFor(variant)
      .map {
        CurrencyItem(it, CurrencyUtils.currencyName(it, getStringProvider(), packageName))
      }.sortedWith(CurrencyItem.CurrencyComparator())
  }

  private fun ownTransferCurrencies(): List<CurrencyItem> {
    // Removes duplicate codes passed in by the caller, so each currency appears once.
    return ownTransferCurrencyList.distinct()
      .map {
        CurrencyItem(it, CurrencyUtils.currencyName(it, getStringProvider(), packageName))
      }.sortedWith(CurrencyItem.CurrencyComparator())
  }
}
