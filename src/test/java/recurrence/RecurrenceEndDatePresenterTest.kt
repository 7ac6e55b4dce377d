package recurrence

import app.loan.invoice.PaymentType
import app.loan.invoice.RecurrenceInterval
import app.loan.invoice.RecurringPayment
import app.ui6.ResourceStringProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import recurrence2.RecurrenceView
import java.time.LocalDate

/** A payment's recurrence is picked as a frequency, then an end (until further notice, or until a date). */
@RunWith(RobolectricTestRunner::class)
class RecurrenceEndDatePresenterTest {

    private val shown = mutableListOf<Any?>()

    private val recorder = object : RecurrenceView {
        override fun setCurrentRecurrence(recurringPayment: RecurringPayment?) {}
        override fun showDatePicker(startDate: LocalDate?, selectedDate: LocalDate?, endDate: LocalDate?, selectedRecurringPayment: RecurringPayment?) {
            shown.addAll(listOf(startDate, selectedDate, endDate))
        }
        override fun setItems(items: List<Any>) {}
        override fun trackScreen(screenId: String) { shown += screenId }
        override fun openEditor(firstDate: LocalDate, current: RecurringPayment?, selected: RecurringPayment?, transferType: PaymentType?) { shown += "editor" }
        override fun showHint(hint: String) { shown += hint }
        override fun showSelected(selected: RecurringPayment?) { shown += selected }
    }

    private val presenter = RecurrenceEndDatePresenter(ResourceStringProvider(RuntimeEnvironment.getApplication().resources))
        .apply { attachView(recorder) }

    private fun monthly(count: Int?, endDate: String? = null) = RecurringPayment(count, RecurrenceInterval.MONTHLY, 1, false, endDate)

    @Test
    fun ownTransferWithCreditOffersNoOneTimePayment() {
        presenter.transferType = PaymentType.OWN_TRANSFER
        val options = presenter.buildOptions(LocalDate.now(), monthly(99), null, true).map { it as RecurrenceOption }
        assertEquals(8, options.size)
        assertTrue(options.any { it.frequency == RecurrenceInterval.WEEKLY && it.interval == 2 })
        assertEquals(listOf(RecurrenceInterval.MONTHLY to 1), options.filter { it.selected }.map { it.frequency to it.interval })
        assertEquals("/payments/own-transfer-form/recurrence-frequency", shown.last())
    }

    @Test
    fun endOptionsFollowTheCurrentRecurrence() {
        val options = presenter.buildOptions(LocalDate.now(), monthly(null, "2031-05-01"), monthly(null), false).map { it as RecurrenceOption }
        assertEquals(listOf(99, 0), options.map { it.occurrences })
        assertEquals(listOf(false, true), options.map { it.selected })
        assertEquals("/payments/recurrence-end-date", shown.last())
    }

    @Test
    fun untilDateOpensThePickerAndOpenEndedIsShown() {
        val first = LocalDate.now().plusDays(3)
        presenter.onSelected(first, monthly(null, first.minusDays(1).toString()), monthly(0))
        assertEquals(listOf(first, first, LocalDate.now().plusYears(20)), shown)
        shown.clear()
        presenter.onSelected(first, null, monthly(99))
        assertNull((shown.single() as RecurringPayment).count)
    }
}
