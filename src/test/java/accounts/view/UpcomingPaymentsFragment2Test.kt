package accounts.view

import android.os.Looper
import android.widget.TableRow
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.factories.NumberFormats
import bankapi.BankApiServer
import bankapi.Payment
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.widget.BalanceView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.math.BigDecimal
import java.time.LocalDate

/** The account page's upcoming-payments widget: the account's confirmed payments, counted, one total row per currency. */
@RunWith(RobolectricTestRunner::class)
class UpcomingPaymentsFragment2Test {

    @After
    fun tearDown() {
        stopKoin()
        BankApiServer.stop()
    }

    @Test
    fun widgetCountsAndTotalsTheAccountsUpcomingPayments() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        listOf("12.50", "30.00").forEachIndexed { i, amount ->
            BankApiServer.state.payments["PAY-U$i"] = Payment("PAY-U$i", user.customerId, user.current.id, "FI2112345600000785",
                "Recipient $i", BigDecimal(amount), "EUR", "Rent", null, LocalDate.now().plusDays(5L + i), "NORMAL", "CONFIRMED")
        }
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) })
        }
        testsupport.signIn(user.customerId)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().apply { setTheme(R.style.AppTheme) }
        val widget = UpcomingPaymentsFragment2().apply { arguments = bundleOf("PRODUCT_KEY" to user.current.id) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, widget).commitNow()

        val binding = widget.requireBinding()
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (binding.upcomingPaymentsWidget.isShown) break
            Thread.sleep(10)
        }
        assertTrue(binding.contentView.isShown)
        assertTrue(binding.upcomingPaymentNumber.primaryText.toString().startsWith(NumberFormats.formatInteger(2) + " "))
        assertEquals(1, binding.upcomingPaymentTable.childCount)
        val total = (binding.upcomingPaymentTable.getChildAt(0) as TableRow).findViewById<BalanceView>(R.id.primary_value)
        assertTrue(total.text.toString().isNotEmpty())
    }
}
