package recurrence

import app.loan.invoice.PaymentType
import app.loan.invoice.RecurringPayment
import app.ui6.ResourceStringProvider
import presentation.BasePresenter
import recurrence2.RecurrenceView as RecurrenceSelectionView
import java.time.LocalDate

/**
 * Presenter that generates recurrence options that could be used for user selection.
 */
abstract class RecurrencePresenter(internal val stringProvider: ResourceStringProvider) : BasePresenter<RecurrenceSelectionView>() {
    var startDate: LocalDate? = null
    var currentRecurrence: RecurringPayment? = null
    /**
     * Subclasses read this to pick tracking paths and, for OWN_TRANSFER, a different option list.
     * It is also passed on to openEditor.
     */
    var transferType: PaymentType? = null

    /**
     * Resolves a string resource through the injected provider.
     */
    fun getResourceString(resourceId: Int): String = stringProvider.getString(resourceId)

    /**
     * Prepares list of recurrence options for user selection.
     * @param firstDate payment date.
     * @param current currently set recurrence, if any.
     * @param selected selected recurrence.
     * @param accountHasCredit if set, own transfer options leave out the one-time option.
     *
     * @return list of recurrence options that could be used in selection.
     */
    internal abstract fun buildOptions(firstDate: LocalDate, current: RecurringPayment?,
                                       selected: RecurringPayment?, accountHasCredit: Boolean): List<Any?>

    /**
     * Callback that notifies presenter that user selected recurrence option.
     * @param firstDate first date of payment.
     * @param current currently set recurrence, if any.
     * @param selected selected recurrence.
     */
    abstract fun onSelected(firstDate: LocalDate, current: RecurringPayment?, selected: RecurringPayment?)

    /**
     * Interface that's responsible for presenter communication.
     */
    interface RecurrenceView {

        /**
         * Opens recurrence editor.
         * @param firstDate first date of payment.
         * @param current currently set recurrence.
         * @param selected selected recurrence.
         * @param transferType type of the transfer.
         */
        fun openEditor(firstDate: LocalDate, current: RecurringPayment?, selected: RecurringPayment?, transferType: PaymentType?)

        /**
         * Shows specific hint.
         * @param hint hint text.
         */
        fun showHint(hint: String)

        /**
         * Shows selected recurrence option on main view.
         * @param selected selected recurrence, may be null.
         */
        fun showSelected(selected: RecurringPayment?)
    }

}
