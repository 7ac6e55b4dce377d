package app.statements

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.billing.LoadState
import app.loan.invoice.PinkPdf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testsupport.ComposeNodes
import java.time.LocalDate

/** Job F12: choosing a month lists only that month's statements (same year too), and a tap opens the chosen one. */
@RunWith(RobolectricTestRunner::class)
class MonthlyStatementsScreenTest {

    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    @Test
    fun monthShowsItsOwnStatementsAndOpensOne() {
        val may = PinkPdf("Statement May 2024", "K1", LocalDate.of(2024, 5, 1), LocalDate.of(2024, 5, 31))
        val mayBefore = PinkPdf("Statement May 2023", "K2", LocalDate.of(2023, 5, 1), LocalDate.of(2023, 5, 31))
        val june = PinkPdf("Statement June 2024", "K3", LocalDate.of(2024, 6, 1), null)
        val state = LoadState.Success(listOf(may, mayBefore, june), listOf(LocalDate.of(2024, 6, 1), LocalDate.of(2024, 5, 1), LocalDate.of(2023, 5, 1)))
        var monthClicks = 0
        val opened = mutableListOf<PinkPdf>()
        activity.setContent { StatementsContent(state, { monthClicks++ }, { opened += it }, {}) }
        val screen = activity.window.decorView

        assertFalse(ComposeNodes.texts(screen).any { it.startsWith("Statement") })
        ComposeNodes.click(screen, "2023")
        assertEquals(1, monthClicks)
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        val listed = ComposeNodes.texts(dialog)
        assertTrue(listed.toString(), "May 2023" in listed && "Statement May 2023" in listed)
        assertFalse(listed.toString(), listed.any { "2024" in it })

        ComposeNodes.click(dialog, "Statement May 2023")
        assertEquals(listOf(mayBefore), opened)
    }
}
