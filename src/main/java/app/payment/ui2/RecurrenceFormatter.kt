/*
 * Builds the user-facing text that describes how a payment recurs, using string resources from the
 * given provider. describePayment is the entry point. It returns the pay-once text when there is
 * no recurrence. Otherwise it takes a first line from describeRecurrence and adds a second line
 * chosen by the variant code: an end date, "until further notice", or a count with a final payment
 * date from describeCountAndLastDay. The functions keep no state, and dates are formatted through
 * the shared DateFormatter instance.
 */
package app.payment.ui2

import java.time.LocalDate
import nb.common.config.AppVariant
import nb.common.format.DateFormatter
import faq.model.common.uitoolkit.R
import app.ui6.ResourceStringProvider
import app.loan.invoice.RecurrenceInterval
import app.loan.invoice.RecurringPayment
import app.loan.invoice.Transfer

object RecurrenceFormatter {

    /**
     * Maps interval, frequency and lastDay to a single string resource, using resId -1 as the
     * no-match marker. A null recurring or null interval gives the pay-once text, a null frequency
     * counts as 1 and a null lastDay as false. Any pair without a matching text returns an empty
     * string instead of failing.
     */
    @Suppress("CyclomaticComplexMethod")
    fun describeRecurrence(
        stringProvider: ResourceStringProvider,
        recurring: RecurringPayment?,
        ownTransfer: Boolean
    ): String {
        val interval = recurring?.interval
        val frequency = recurring?.frequency ?: 1
        val lastDay = recurring?.lastDay ?: false
        var resId = -1

        if (interval == null) {
            return stringProvider.getString(R.string.Recurrence_PayOnce)
        }

        // Check interval and selected frequency to decide one of all possible options (resId)
        if (lastDay) {
            // With lastDay set, only MONTHS with frequency 1, 3, 6 or 12 and YEARS with frequency
            // 1 have texts. YEARS/1 reuses the twelve-month last-day text, so it reads the same as
            // MONTHS/12.
            when (interval) {
                // Last day of the month
                RecurrenceInterval.MONTHS ->
                    resId = when (frequency) {
                        1 -> R.string.Recurrence_Lastday_Month
                        3 -> R.string.Recurrence_Lastday_3Months
                        6 -> R.string.Recurrence_Lastday_6Months
                        12 -> R.string.Recurrence_Lastday_12Months
                        else -> -1
                    }
                // Last day of the month, once a year
                RecurrenceInterval.YEARS ->
                    resId = if (frequency == 1) {
                        R.string.Recurrence_Lastday_12Months
                    } else {
                        -1
                    }
                else -> resId = -1
            }
        } else {
            // Without lastDay, ownTransfer selects other wordings for daily, two-weekly, 3-, 4-
            // and 6-monthly and yearly recurrences. For example, WEEKS with frequency 2 and
            // ownTransfer true gives the own-transfer fourteen-day text.
            when (interval) {
                // Every day
                RecurrenceInterval.DAYS ->
                    resId = when (frequency) {
                        1 -> if (ownTransfer) {
                            R.string.G_Payments_Recurrence_Daily
                        } else {
                            R.string.Recurrence_Daily
                        }
                        else -> -1
                    }
                // Every week
                RecurrenceInterval.WEEKS ->
                    resId = when (frequency) {
                        1 -> R.string.Recurrence_Weekly
                        2 -> if (ownTransfer) {
                            R.string.Recurrence_Every14Days_OwnTransfer
                        } else {
                            R.string.Recurrence_Every_14Days
                        }
                        else -> -1
                    }
                // Every month
                RecurrenceInterval.MONTHS ->
                    when (frequency) {
                        // This branch assigns resId inside each case, so an unlisted frequency
                        // such as 2 leaves it at -1.
                        1 -> resId = R.string.Recurrence_Monthly
                        3 -> resId = if (ownTransfer) {
                            R.string.G_Quarterly
                        } else {
                            R.string.Recurrence_Every_3Months
                        }
                        4 -> resId = if (ownTransfer) {
                            R.string.G_Payments_Recurrence_Month4
                        } else {
                            R.string.Recurrence_Every_4Months
                        }
                        6 -> resId = if (ownTransfer) {
                            R.string.G_Payments_Recurrence_SemiAnnually
                        } else {
                            R.string.Recurrence_Every_6Months
                        }
                        12 -> resId = R.string.Recurrence_Every_12Months
                    }
                // Every year
                RecurrenceInterval.YEARS ->
                    resId = if (frequency == 1) {
                        // YEARS/1 without ownTransfer shares its text with MONTHS/12.
                        if (ownTransfer) {
                            R.string.G_Payments_Recurrence_Annually
                        } else {
                            R.string.Recurrence_Every_12Months
                        }
                    } else {
                        -1
                    }
                else -> resId = -1
            }
        }
        if (resId != -1) {
            return stringProvider.getString(resId)
        }
        // No description matches this interval and frequency
        interval.name
        return ""
    }

    /**
     * Returns the recurrence description, a newline, and then a second line whose content depends
     * on the variant code. A payment without recurring data gets only the pay-once text.
     */
    fun describePayment(
        stringProvider: ResourceStringProvider,
        variant: AppVariant,
        payment: Transfer
    ): String {
        // A missing due date falls back to today. This date is used only as the first date for the
        // final-payment calculation.
        val dueDate: @JvmSuppressWildcards LocalDate = payment.dueDate ?: LocalDate.now()
        val recurring: @JvmSuppressWildcards RecurringPayment? = payment.recurring
        when (recurring) {
            null -> {
                return stringProvider.getString(R.string.Recurrence_PayOnce)
            }
            else -> {
                var limit = 0
                // Variant code 2 also chooses the end-date branch below, not the count check.
                val ownTransfer = variant.getPaymentVariantCode() == 2
                // Get description of the recurrence
                val description = describeRecurrence(stringProvider, recurring, ownTransfer)
                // Variant 2 shows the end date if one is given, otherwise that the payment runs until further notice
                if (variant.getPaymentVariantCode() == 2) {
                    // When an end date exists, the result is the description, a newline, the
                    // end-date label, a space and the formatted date.
                    if (recurring.endLocalDate != null) {
                        val endDate = recurring.endLocalDate ?: return description
                        val endDateLabel =
                            stringProvider.getString(R.string.Payments_Recurring_Until_End_Date)
                        val endDayString = DateFormatter.getInstance().formatDate(endDate, false).toString()
                        return StringBuilder()
                            .append(description)
                            .append("\n")
                            .append(endDateLabel)
                            .append(" ")
                            .append(endDayString)
                            .toString()
                    } else {
                        // With no end date, code 2 always shows the payment as running until
                        // further notice.
                        val notice =
                            stringProvider.getString(R.string.Recurrence_UntilFurtherNotice)
                        return StringBuilder()
                            .append(description)
                            .append("\n")
                            .append(notice)
                            .toString()
                    }
                } else {
                    /*
                     * A recurrence count equal to the variant's maximum means
                     * the payment recurs until further notice
                     */
                    // Check recurrence count (maximum)
                    val count: Int? = recurring.count
                    // Get maximum recurrence count based on given variant
                    when (variant.getPaymentVariantCode()) {
                        // Codes 0 and 2 cap the count at 99, and codes 1 and 3 cap it at 999. Any
                        // other code leaves the limit at 0. For example, code 1 with a count of
                        // 999 shows "until further notice".
                        0 -> limit = 99
                        1 -> limit = 999
                        2 -> limit = 99
                        3 -> limit = 999
                    }
                    // A null count never equals the limit, so it falls to describeCountAndLastDay.
                    // That call returns an empty string, which leaves the description followed by
                    // an empty second line.
                    if (count == limit) {
                        val notice =
                            stringProvider.getString(R.string.Recurrence_UntilFurtherNotice)
                        return StringBuilder()
                            .append(description)
                            .append("\n")
                            .append(notice)
                            .toString()
                    } else {
                        val description2 = describeCountAndLastDay(stringProvider, dueDate, recurring)
                        return StringBuilder()
                            .append(description)
                            .append("\n")
                            .append(description2)
                            .toString()
                    }
                }
            }
        }
    }

    /**
     * Computes and formats the date of the last payment: the first date plus (count - 1) times
     * frequency in interval units. A null interval or null count gives an empty string.
     */
    fun describeCountAndLastDay(
        stringProvider: ResourceStringProvider,
        firstDate: LocalDate,
        recurring: RecurringPayment
    ): String {
        val interval = recurring.interval ?: return ""
        val frequency = recurring.frequency ?: 1
        val lastDay = recurring.lastDay ?: false
        val count = recurring.count ?: return ""
        // Subtracting 1L makes the product a Long, which the plus methods accept. For example,
        // count 5 and frequency 3 give 12 units, while count 1 gives 0, so the last payment falls
        // on the first date.
        val realFrequency: Long = (count - 1L) * frequency
        // DAYS, WEEKS, MONTHS and YEARS each have a branch, and any other interval throws
        // IllegalArgumentException. describeRecurrence, by contrast, returns an empty string for
        // an unmatched interval.
        val paymentDate: LocalDate = when (interval) {
            RecurrenceInterval.DAYS -> firstDate.plusDays(realFrequency)
            RecurrenceInterval.WEEKS -> firstDate.plusWeeks(realFrequency)
            RecurrenceInterval.MONTHS -> {
                val date = firstDate.plusMonths(realFrequency)
                // Move to last day of month if necessary
                if (lastDay) {
                    date.withDayOfMonth(date.lengthOfMonth())
                } else {
                    date
                }
            }
            RecurrenceInterval.YEARS -> {
                val date = firstDate.plusYears(realFrequency)
                // As for months, a yearly lastDay moves the computed date to the end of its month.
                if (lastDay) {
                    date.withDayOfMonth(date.lengthOfMonth())
                } else {
                    date
                }
            }
            else -> throw IllegalArgumentException(
                "Interval not supported: " + interval.name
            )
        }
        val paymentDay = DateFormatter.getInstance().formatDate(paymentDate, false)
        // The resource receives the count and then the formatted final date as its format
        // arguments, in that order.
        return stringProvider.getFormattedString(
            R.string.Recurrence_CountAndLastDay,
            count, paymentDay
        )
    }
}
