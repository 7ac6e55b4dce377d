/*
 * Builds the choices for a count-based recurrence picker in two steps: with no frequency picked it
 * lists frequencies, and once one is picked it lists how many times the payment repeats. Each
 * option is a RecurrenceOption labelled through RecurrenceFormatter and flagged selected when it
 * matches the current recurrence. onSelected either sends an incomplete choice to the editor or
 * hands the result to the view.
 */
package recurrence

import app.loan.invoice.RecurrenceInterval
import app.loan.invoice.RecurringPayment
import app.payment.ui2.RecurrenceFormatter
import app.ui6.ResourceStringProvider
import faq.model.common.uitoolkit.R
import java.time.LocalDate

/**
 * Inclusive bounds, so 97 fixed counts from 2 through 98; 99 is kept out because it marks 'Until
 * further notice'.
 */
internal val countRange = IntRange(2, 98)

/**
 * Handles only count part of recurrence, no date options here.
 */
class RecurrenceCountPresenter internal constructor(stringProvider: ResourceStringProvider) :
    RecurrencePresenter(stringProvider) {
    override fun buildOptions(
        firstDate: LocalDate,
        current: RecurringPayment?,
        selected: RecurringPayment?,
        accountHasCredit: Boolean
    ): List<Any> {
        // A null selection and a selection without an interval both lead to the frequency list.
        when (selected?.interval) {
            // Build count selection options.
            null -> {
                requireView().showHint(getResourceString(R.string.Recurrence_HowOften))
                requireView().trackScreen("/payments/recurrence-frequency")

                return listOf<RecurrenceOption>(
                    RecurrenceOption(null,  null, null, null),
                    RecurrenceOption(RecurrenceInterval.WEEKLY,  1, null, false),
                    RecurrenceOption(RecurrenceInterval.WEEKLY,  2, null, false),
                    RecurrenceOption(RecurrenceInterval.MONTHLY,  1, null, false),
                    RecurrenceOption(RecurrenceInterval.MONTHLY,  3, null, false),
                    RecurrenceOption(RecurrenceInterval.MONTHLY,  6, null, false),
                    RecurrenceOption(RecurrenceInterval.YEARLY,  1, null, false),
                    RecurrenceOption(RecurrenceInterval.MONTHLY,  1, null, true),
                    RecurrenceOption(RecurrenceInterval.MONTHLY,  3, null, true),
                    RecurrenceOption(RecurrenceInterval.MONTHLY,  6, null, true),
                    RecurrenceOption(RecurrenceInterval.YEARLY,  1, null, true)
                    ).map {
                    // An option is selected only when interval, frequency and last-day flag all
                    // equal current's; with current null the all-null first entry matches, so the
                    // one-time choice starts selected. The two MONTHLY/1 entries differ only in
                    // that flag.
                    it.apply {
                        // Set correct labels.
                        label = RecurrenceFormatter.describeRecurrence(stringProvider, it.recurringPayment, false)
                        // Check if it is selected option.
                        this.selected = current?.interval == frequency &&
                            current?.frequency == interval &&
                            current?.lastDay == enabled
                    }
                }
            }
            // Build occurrence count options if option already selected.
            else -> {
                requireView().showHint(RecurrenceFormatter.describeRecurrence(stringProvider, selected, false))
                requireView().trackScreen("/payments/recurrence-count")

                val period = selected
                return mutableListOf<RecurrenceOption>().apply {
                    // Add 'Until further notice', which is stored as count 99.
                    val label = getResourceString(R.string.Recurrence_UntilFurtherNotice)
                    // selected is the same object as period, and each RecurrenceOption copies the
                    // count when it is constructed, so setting the count just before each
                    // construction gives every option its own count.
                    selected.count = 99
                    add(RecurrenceOption(period).apply {
                        this.selected = recurringPayment == current
                        this.label = label
                    })
                    // Add occurrence counts.
                    countRange.asSequence()
                        .forEach {
                            // Gives 98 options in all: the 99 entry first, then counts 2 through
                            // 98, each labelled by describeCountAndLastDay from firstDate.
                            selected.count = it
                            val lbl = RecurrenceFormatter.describeCountAndLastDay(stringProvider, firstDate, selected)
                            add(RecurrenceOption(period).apply {
                                this.label = lbl
                                this.selected = recurringPayment == current
                            })
                        }
                }
            }
        }
    }

    override fun onSelected(firstDate: LocalDate, current: RecurringPayment?, selected: RecurringPayment?) {
        if (selected != null) {
            // If selected recurrence is not valid yet, open the editor.
            if (!selected.isValidRecurrence()) {
                // The copy keeps the chosen interval but takes the count from the current
                // recurrence, so an existing count carries into the editor.
                requireView().setCurrentRecurrence(
                    RecurringPayment(selected).apply { count = current?.count })
                requireView().openEditor(firstDate, current, selected, transferType)
                return
            }
        }
        requireView().showSelected(selected)
    }
}
