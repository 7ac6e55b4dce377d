package currencyconverter

import adapter.ItemAdapter
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.currency.Currency2
import app.mirizo.selectcurrency.CurrencyListFragment
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import com.cydalia.ncc.NccInputField
import nb.features.mirizo.MiriZoActivity
import nb.features.mirizo.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.ProgramHost
import testsupport.signIn
import java.math.BigDecimal

/**
 * The currency calculator (the program's CurrencyRatesRepository and MiriZoFragment) lists the currencies of the
 * bank's rates; a picked currency fills the panel and an amount typed in the other panel is converted into it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = NbApplicationNdhmfi::class)
class CurrencyConverterPresenterTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun prepare() = ProgramHost.prepare()
    }

    private val user = BankApiServer.reset().let { TestUser.create() }

    @After
    fun tearDown() = stopKoin()

    private fun waitFor(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        ProgramHost.rethrowUncaught()
        assertTrue("$what not shown", done())
    }

    @Test
    fun theBanksCurrenciesAreListedAndAPickConverts() {
        signIn(user.customerId)
        val activity = Robolectric.buildActivity(MiriZoActivity::class.java).setup().get()
        val code = { id: Int -> activity.findViewById<TextView>(id)?.text?.toString() }
        waitFor("the calculator") { activity.findViewById<View>(R.id.content)?.isShown == true && code(R.id.currency_code_1) == "EUR" }

        // The lower panel opens the list: the euro (the market's own) and the currencies the bank quotes against it.
        activity.findViewById<View>(R.id.currency_panel_2).performClick()
        val list = {
            activity.supportFragmentManager.fragments.filterIsInstance<CurrencyListFragment>().firstOrNull()
                ?.view?.findViewById<RecyclerView>(R.id.currency_list_recyclerview)
        }
        waitFor("the currency list") { (list()?.adapter?.itemCount ?: 0) > 1 }
        val codes = (list()!!.adapter as ItemAdapter).items.map { (it as Currency2).currencyCode }
        assertEquals("EUR", codes[0])
        assertEquals(setOf("EUR", "SEK", "NOK", "DKK", "USD", "GBP", "CHF", "PLN"), codes.toSet())

        list()!!.run { measure(0, 0); layout(0, 0, 1080, 5000) }
        val row = (0 until list()!!.childCount).map { list()!!.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.currency_code).text.toString() == "USD" }
        row.performClick()
        waitFor("the picked currency") { code(R.id.currency_code_2) == "USD" }

        // 10 euros in the upper panel: the bank's rate is 1.08 dollars to the euro.
        val upper = activity.findViewById<NccInputField>(R.id.currency_amount1)
        upper.getInput().requestFocus()
        upper.getInput().setText("10")
        shadowOf(Looper.getMainLooper()).idle()
        val lower = CurrencyConverterPresenter.parseAmount(activity.findViewById<NccInputField>(R.id.currency_amount2).textString)
        assertEquals(BigDecimal("10.80"), lower.setScale(2, java.math.RoundingMode.HALF_UP))
    }
}
