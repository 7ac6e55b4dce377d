package app.card.rates

import F8.i_2
import accounts.widget.MultiKeyComparator
import android.content.Context
import api2.ExchangeRateRepository
import app.currency.Currency2
import app.currency.ExchangeRateList
import app.products.CurrencyUtils
import com.google.gson.Gson
import java.math.BigDecimal
import java.time.LocalDate
import nb.common.config.AppVariant

class CurrencyRatesRepository(
    private val variant: AppVariant,
    private val exchangeRateService: ExchangeRateRepository,
    private val gson: Gson,
    private val context: Context
) : RequestFactory {

    /**
     * This is set only by fetchRemoteRates. It holds the raw remote list before sorting and
     * filtering.
     */
    private var cachedRates: List<Currency2>? = null

    /**
     * For example, a variant key of abc reads the asset currencies_abc.json.
     */
    private val currenciesFileName = "currencies_${variant.key()}.json"

    // The variant's own currency at a rate of one, always listed first
    private val defaultRate = Currency2(CurrencyUtils.currencyFor(variant), BigDecimal.ONE, LocalDate.now())

    /**
     * defaultRate is inserted after filtering, so isSupported can never drop it and it always sits
     * at index 0. Its date is fixed when the repository is built.
     */
    private fun sortAndFilter(list: List<Currency2>): List<Currency2> {
        val available = list.sortedWith(MultiKeyComparator(1)).filter { it.isSupported(context) }.toMutableList()
        available.add(0, defaultRate)
        return available
    }

    companion object {
        /** The repository's sort-and-filter step as a list mapper: supported rates in order, the variant's own first. */
        @Suppress("UNCHECKED_CAST")
        fun filterAvailable(repository: CurrencyRatesRepository, list: List<*>): List<Currency2> =
            repository.sortAndFilter(list as List<Currency2>)
    }

    override fun buildRequest(z: Boolean): i_2<Currency2> {
        val stream: i_2<List<Currency2>>
        // When z is true, only remote rates are requested, and both the cache and the bundled file
        // are skipped.
        if (z) {
            stream = fetchRemoteRates()
        } else {
            val cached = cachedRates
            @Suppress("UNCHECKED_CAST")
            val cachedStream: i_2<List<Currency2>> =
                if (cached != null) i_2.q(cached) else R8.t_2.a as i_2<List<Currency2>>
            // Rates bundled with the app for this variant
            val localStream = R8.j_2<ExchangeRateList> {
                // use closes the reader even if Gson fails to parse the file.
                context.assets.open(currenciesFileName).reader().use {
                    gson.fromJson(it, ExchangeRateList::class.java)
                }
            }.n(CurrencySnapshotsMapper, Int.MAX_VALUE)
            // Cached rates first, then the bundled ones, then the remote ones
            stream = i_2.d(cachedStream, localStream, fetchRemoteRates())
        }
        return stream.m()
            .j { rates: List<Currency2> -> if (rates.firstOrNull() === defaultRate) rates else sortAndFilter(rates) }
            .h(ListFlattener)
            .s(E8.b_2.a())
            .y(c9.a_2.b)
    }

    fun fetchRemoteRates(): i_2<List<Currency2>> {
        val localCurrency = CurrencyUtils.currencyFor(variant)
        val service = exchangeRateService
        // Only these four currencies map to a country. Any other currency throws here, and
        // buildRequest calls this method in both branches.
        val countryCode = when (localCurrency) {
            "DKK" -> "DK"
            "EUR" -> "FI"
            "NOK" -> "NO"
            "SEK" -> "SE"
            else -> throw IllegalArgumentException("Unsupported currency: $localCurrency")
        }
        val ratesRequest = service.api.getExchangeRates(service.apiContext, localCurrency, countryCode)
        val snapshots = Q8.i_2(ratesRequest, RatesMapper)
            .r(RateToSnapshotMapper)
            .B()
        // The raw list is cached before sortAndFilter, so a later cached read sorts it again and
        // adds defaultRate exactly once.
        return S8.g_2(snapshots) { rates: List<Currency2> -> cachedRates = rates }
            .j { rates: List<Currency2> -> sortAndFilter(rates) }
            .r()
            .y(c9.a_2.b)
    }
}
