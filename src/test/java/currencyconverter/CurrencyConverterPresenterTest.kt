package currencyconverter

import app.card.rates.RequestFactory
import app.currency.Currency2
import app.mirizo.selectcurrency.MiriZoView
import com.cydalia.nb.NdhmfiVariant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.IOException
import java.math.BigDecimal
import java.time.LocalDate

/** Job T1: the calculator shows the variant's currency pair from the fetched rates and converts the amount. */
@RunWith(RobolectricTestRunner::class)
class CurrencyConverterPresenterTest {

    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("user", 0)
    private val shown = mutableListOf<String>()
    private val forced = mutableListOf<Boolean>()
    private var rates: List<Currency2>? = null

    private val service = RequestFactory { force ->
        forced += force
        rates?.let { F8.i_2.p(it) } ?: F8.i_2.j(IOException("offline"))
    }

    private val screen = object : MiriZoView {
        override fun showCurrencySelection() {}
        override fun showLoading() { shown += "loading" }
        override fun showLastUpdated(date: LocalDate?) { shown += "updated $date" }
        override fun showError() { shown += "error" }
        override fun showCurrency(index: Int, currency: Currency2) { shown += "$index ${currency.currencyCode}" }
        override fun setAmount(index: Int, amount: BigDecimal) { shown += "$index ${amount.stripTrailingZeros().toPlainString()}" }
        override fun showContent() { shown += "content" }
    }

    private val presenter = CurrencyConverterPresenter(service, NdhmfiVariant(app, prefs, app.getSharedPreferences("app", 0)), prefs)
        .apply { attachView(screen) }

    @Test
    fun staleRatesAreFetchedAndTheAmountConverted() {
        rates = listOf(
            Currency2("USD", BigDecimal("0.95"), LocalDate.of(2024, 5, 3)),
            Currency2("EUR", BigDecimal("11.2"), LocalDate.of(2024, 5, 2)),
            Currency2("SEK", BigDecimal("1"), LocalDate.of(2024, 5, 3)),
        )
        presenter.amount = BigDecimal("10")
        presenter.refreshIfStale()
        assertEquals(listOf(true), forced)
        assertEquals(
            listOf("loading", "0 EUR", "1 SEK", "updated 2024-05-02", "0 10", "1 112", "content"), shown
        )
        assertNotEquals(0L, prefs.getLong("currencies_last_updated", 0))

        presenter.refreshIfStale()
        assertEquals(listOf(true, false), forced)
    }

    @Test
    fun failedForcedFetchRetriesOnceFromCacheThenShowsError() {
        presenter.refreshIfStale()
        assertEquals(listOf(true, false), forced)
        assertEquals(listOf("loading", "loading", "content", "error"), shown)
        assertEquals(0L, prefs.getLong("currencies_last_updated", 0))
        presenter.refreshIfStale()
        assertEquals(listOf(true, false, false), forced)
    }
}
