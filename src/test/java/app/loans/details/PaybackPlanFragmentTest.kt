package app.loans.details

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.factories.formatWithSymbol
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import faq.model.common.uitoolkit.R
import nb.common.format.DateFormatter
import nb.features.overview.OverviewActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.ComposeNodes
import testsupport.ProgramHost
import testsupport.loadPermissions
import testsupport.signIn
import java.math.BigDecimal
import java.time.Duration
import java.time.LocalDate

/** The loan page's repayments link lists the loan's instalments; a row opens that instalment's details. */
@RunWith(RobolectricTestRunner::class)
@Config(application = NbApplicationNdhmfi::class)
class PaybackPlanFragmentTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun prepare() = ProgramHost.prepare()
    }

    private val user = BankApiServer.reset().let { TestUser.create() }

    @After
    fun tearDown() = stopKoin()

    private fun shown(view: View): List<View> = if (!view.isShown) emptyList()
    else listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shown(g.getChildAt(it)) } } ?: emptyList())

    private fun <T> waitFor(what: () -> String, value: () -> T?): T {
        val deadline = System.currentTimeMillis() + 15_000
        while (true) {
            value()?.let { return it }
            ProgramHost.rethrowUncaught()
            if (System.currentTimeMillis() > deadline) throw AssertionError(what())
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
    }

    @Test
    fun planListsTheInstalmentsAndARowOpensItsDetails() {
        signIn(user.customerId)
        loadPermissions()
        val activity = Robolectric.buildActivity(OverviewActivity::class.java).setup().get()
        val root = activity.window.decorView
        val views = { shown(root).filterIsInstance<TextView>() }
        val texts = { views().map { it.text.toString() } + ComposeNodes.texts(root) }
        val tap = { text: String ->
            waitFor({ "$text not shown: ${texts()}" }) { text.takeIf { it in texts() } }
            val view = views().firstOrNull { it.text.toString() == text }
            if (view != null) generateSequence(view as View) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
            else ComposeNodes.click(root, text)
        }
        tap(activity.getString(R.string.G_HomeLoans))
        tap(activity.getString(R.string.Loans_Repayments_Link))
        // 150,000.00 granted, 12,000.00 repaid: the first instalment, due on the first of next month, repays 1,250.00
        // and pays 247.25 interest on the 138,000.00 left at 2.15 %.
        val due = DateFormatter.DEFAULT_DATE_FORMATTER.format(LocalDate.now().withDayOfMonth(1).plusMonths(1))
        assertTrue(texts().toString(), formatPlanAmount(BigDecimal("1497.25")) in waitFor({ "no plan rows: ${texts()}" }) { texts().takeIf { due in it } })
        tap(due)
        waitFor({ "no pay plan details: ${activity.supportFragmentManager.fragments}" }) {
            activity.supportFragmentManager.fragments.filterIsInstance<PayPlanDetailsFragment>().firstOrNull { it.view != null }
        }
        val details = waitFor({ "details show ${texts()}" }) { texts().takeIf { BigDecimal("247.25").formatWithSymbol() in it } }
        assertTrue(details.toString(), BigDecimal("1250.00").formatWithSymbol() in details)
        ComposeNodes.close(activity)
    }
}
