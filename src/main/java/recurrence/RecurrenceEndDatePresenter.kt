/*
 * Builds the options for a recurrence picker whose end is set by a date rather than a count. The
 * first step lists frequencies, with a longer list and separate screen paths for own transfers;
 * the second offers 'Until further notice' and 'Until selected date'. onSelected then sends the
 * choice to the editor, to a date picker bounded by the payment date and a fixed horizon, or
 * straight back to the view.
 */
package recurrence

import app.loan.invoice.PaymentType
import app.loan.invoice.RecurrenceInterval
import app.loan.invoice.RecurringPayment
import app.payment.ui2.RecurrenceFormatter
import app.ui6.ResourceStringProvider
import faq.model.common.uitoolkit.R
import java.time.LocalDate

/**
 * Presenter that prepares options for end date selection in recurrence.
 */
class RecurrenceEndDatePresenter(stringProvider: ResourceStringProvider) :
    RecurrencePresenter(stringProvider) {
    /**
     * Prepares list of recurrence options for user selection.
     * @param firstDate payment date.
     * @param current currently set recurrence, if any.
     * @param selected selected recurrence.
     * @return list of recurrence options that could be used in selection.
     */
    override fun buildOptions(
        firstDate: LocalDate,
        current: RecurringPayment?,
        selected: RecurringPayment?,
        accountHasCredit: Boolean
    ): List<Any> {
        when (selected?.interval) {
            // Build frequency selection options.
            null -> {
                requireView().showHint(getResourceString(R.string.Recurrence_HowOften))
                // Own transfers report their own screen path here and in the end-date branch;
                // every other transfer type, and a null one, uses the general path.
                if (transferType == PaymentType.OWN_TRANSFER) {
                    requireView().trackScreen("/payments/own-transfer-form/recurrence-frequency")
                } else {
                    requireView().trackScreen("/payments/recurrence-frequency")
                }

                if (transferType == PaymentType.OWN_TRANSFER) {
                    // The own-transfer list has nine entries and is the only one with a two-weekly
                    // choice; it is mutable so the one-time entry can be dropped below.
                    val options = mutableListOf<RecurrenceOption>(
                        RecurrenceOption(null, null, null, null),
                        RecurrenceOption(RecurrenceInterval.DAILY, 1, null, false),
                        RecurrenceOption(RecurrenceInterval.WEEKLY, 1, null, false),
                        RecurrenceOption(RecurrenceInterval.WEEKLY, 2, null, false),
                        RecurrenceOption(RecurrenceInterval.MONTHLY, 1, null, false),
                        RecurrenceOption(RecurrenceInterval.MONTHLY, 3, null, false),
                        RecurrenceOption(RecurrenceInterval.MONTHLY, 4, null, false),
                        RecurrenceOption(RecurrenceInterval.MONTHLY, 6, null, false),
                        RecurrenceOption(RecurrenceInterval.YEARLY, 1, null, false)
                    ).apply {
                        forEach {
                            it.apply {
                                val recurringPayment = this.recurringPayment
                                label =
                                    RecurrenceFormatter.describeRecurrence(stringProvider, recurringPayment, true)
                                // matches compares only interval and frequency, so the last-day
                                // flag is ignored; with current null the all-null first entry
                                // matches and starts selected.
                                this.selected = matches(current)
                            }
                        }

                    }
                    if (accountHasCredit) {
                        // Index 0 is the one-time entry, so an account with credit sees only
                        // repeating frequencies for own transfers.
                        options.removeAt(0)
                    }
                    return options
                } else {
                    // Other transfers get eight entries, without the two-weekly choice, and always
                    // keep the one-time entry.
                    return listOf(
                        RecurrenceOption(null, null, null, null),
                        RecurrenceOption(RecurrenceInterval.DAILY, 1, null, false),
                        RecurrenceOption(RecurrenceInterval.WEEKLY, 1, null, false),
                        RecurrenceOption(RecurrenceInterval.MONTHLY, 1, null, false),
                        RecurrenceOption(RecurrenceInterval.MONTHLY, 3, null, false),
                        RecurrenceOption(RecurrenceInterval.MONTHLY, 4, null, false),
                        RecurrenceOption(RecurrenceInterval.MONTHLY, 6, null, false),
                        RecurrenceOption(RecurrenceInterval.YEARLY, 1, null, false)
                    ).map {
                        it.apply {
                            val recurringPayment = this.recurringPayment
                            label =
                                RecurrenceFormatter.describeRecurrence(stringProvider, recurringPayment, true)
                            this.selected = matches(current)
                        }
                    }
                }
            }
            // Build end date options if frequency option already selected.
            else -> {
                requireView().showHint(RecurrenceFormatter.describeRecurrence(stringProvider, selected, true))
                if (transferType == PaymentType.OWN_TRANSFER) {
                    requireView().trackScreen("/payments/own-transfer-form/recurrence-end-date")
                } else {
                    requireView().trackScreen("/payments/recurrence-end-date")
                }

                val period = selected
                return mutableListOf<RecurrenceOption>().apply {
                    // Add 'Until further notice', which is stored as count 99.
                    val label = getResourceString(R.string.Recurrence_UntilFurtherNotice)
                    // Each option copies the count at construction, so selected is set to 99 and
                    // then to 0 just before each entry is built.
                    selected.count = 99
                    add(RecurrenceOption(period).apply {
                        // With current null both null checks hold, so 'Until further notice' is
                        // the default when nothing is set yet; an existing end date selects the
                        // date entry below instead.
                        this.selected = (current?.count == 99) || (current?.endDate == null && current?.count == null)
                        this.label = label
                    })
                    // Add 'Until selected date', which is stored as count 0.
                    val dateLabel = getResourceString(R.string.Recurrence_UntilSelectedDate)
                    selected.count = 0
                    add(RecurrenceOption(period).apply {
                        this.selected = (current?.count == 0) || (current?.endDate != null)
                        this.label = dateLabel
                    })
                }
            }
        }
    }

    override fun onSelected(firstDate: LocalDate, current: RecurringPayment?, selected: RecurringPayment?) {
        if (selected != null) {
            // If selected recurrence is not valid yet, open the editor.
            if (!selected.isValidRecurrence()) {
                requireView().setCurrentRecurrence(
                    RecurringPayment(selected).apply { count = current?.count })
                requireView().openEditor(firstDate, current, selected, transferType)
                return
            }
        }
        // Count 0 is the 'Until selected date' entry, so this opens the date picker instead of
        // finishing the selection.
        if (selected?.count == 0) {
            // Default date is the current end date, kept between the first date and the max date.
            var defaultDate = current?.endLocalDate?.takeIf { !firstDate.isAfter(it) } ?: firstDate
            defaultDate = when {
                firstDate.isAfter(defaultDate) -> firstDate
                defaultDate.isAfter(maxDate) -> maxDate
                else -> defaultDate
            }
            requireView().showDatePicker(firstDate, defaultDate, maxDate, selected)
        } else {
            // The 99 marker for 'Until further notice', like any other count, is cleared to null
            // before the result reaches the view.
            selected?.count = null
            requireView().showSelected(selected)
        }
    }

    companion object {
        /**
         * Computed once when the companion is initialised, so the 20-year limit counts from that
         * moment rather than from each call.
         */
        private val maxDate: LocalDate = LocalDate.now().plusYears(20)
    }

}
