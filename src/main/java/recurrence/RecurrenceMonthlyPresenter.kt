/*
 * Builds one flat list for monthly recurrences: a one-time choice, a monthly entry stored with
 * count 999 for 'until further notice', and one monthly entry per fixed count from 2 to 99. Every
 * option is marked selected when its payment equals the current recurrence, and a choice is passed
 * straight to the view.
 */
package recurrence

import app.loan.invoice.RecurrenceInterval
import app.loan.invoice.RecurringPayment
import app.payment.ui2.RecurrenceFormatter
import app.ui6.ResourceStringProvider
import faq.model.common.uitoolkit.R
import java.time.LocalDate

/**
 * Handles only count part of recurrence, no date options here.
 * @see RecurrenceView
 */
class RecurrenceMonthlyPresenter internal constructor(stringProvider: ResourceStringProvider) :
    RecurrencePresenter(stringProvider) {
    override fun buildOptions(
        firstDate: LocalDate,
        current: RecurringPayment?,
        selected: RecurringPayment?,
        hasCredit: Boolean
    ): List<Any?> {
        // Set hint and track.
        requireView().showHint(getResourceString(R.string.Recurrence_SetMonthlyRecurrence))
        requireView().trackScreen("/payments/recurrence-selection")

        // Ends up holding 100 options: one-time, until further notice, then 98 fixed counts.
        val returnList = mutableListOf<RecurrenceOption>()
        // Add one time option.
        returnList.add(
            RecurrenceOption(null, null, null, null).apply {
                label = getResourceString(R.string.Recurrence_PayOnce)
            }
        )
        // Add option for until further notice.
        returnList.add(
            RecurrenceOption(RecurrenceInterval.MONTHLY, 1, 999, false).apply {
                label = getResourceString(R.string.Recurrence_MonthlyUntilFurtherNotice)
            }
        )
        // Add option for fixed payment count.
        monthlyRange.asSequence()
            .onEach {
                // The sequence is lazy, so for each count this assignment runs just before the
                // matching map step, and the option copies the shared defaultMonthly while it
                // holds that count.
                defaultMonthly.count =  it
            }
            .map {
                RecurrenceOption(defaultMonthly).apply {
                    label = RecurrenceFormatter.describeCountAndLastDay(
                        stringProvider, firstDate, defaultMonthly
                    )
                }
            }
            .forEach(returnList::add)
// Map options.
        return returnList.map {
            it.apply {
                // The one-time entry yields a null payment, so it is the one selected when current
                // is null.
                this.selected = it.recurringPayment == current
            }
        }
    }

    override fun onSelected(firstDate: LocalDate, current: RecurringPayment?, selected: RecurringPayment?) {
        requireView().showSelected(selected)
    }

    companion object {
        private val monthlyRange = IntRange(2, 99)
        private val defaultMonthly = RecurringPayment(null, RecurrenceInterval.MONTHLY, 1, false)
    }

}
