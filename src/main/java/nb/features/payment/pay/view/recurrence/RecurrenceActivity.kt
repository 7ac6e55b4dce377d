/*
 * Hosts RecurrenceFragment for choosing a recurring payment schedule and serves as its
 * RecurrencePresenter.RecurrenceView. openEditor shows another RecurrenceFragment with the editing
 * values, showSelected returns the choice and closes, and showHint sets the title. The result
 * starts as RESULT_CANCELED, and only showSelected replaces it with RESULT_OK_CODE and
 * "extra_recurrence_selected". Launching without extras finishes the activity straight away.
 */
package nb.features.payment.pay.view.recurrence

import android.content.Intent
import android.os.Bundle
import app.ui.padding2.EdgeToEdge
import faq.model.common.uitoolkit.NbUiToolkitActivity
import faq.model.common.uitoolkit.R as UiToolkitResources
import faq.model.common.uitoolkit.clearBackStackAndReplace
import faq.model.common.uitoolkit.navigationContentFrameId
import faq.model.common.uitoolkit.replaceFragmentWithAnimation
import app.loan.invoice.PaymentType
import app.loan.invoice.RecurringPayment
import recurrence.RecurrencePresenter
import recurrence2.RecurrenceFragment
import java.time.LocalDate

class RecurrenceActivity() : NbUiToolkitActivity(), RecurrencePresenter.RecurrenceView {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EdgeToEdge.applySystemBarStylesDefault(this, featureToggles)
        setContentView(-1)
        viewModel.showActionsSecondary()
        // Stays the caller's result unless showSelected runs.
        setResult(RESULT_CANCELED)

        val extras = intent.extras
        if (extras != null) {
            // After recreation the fragment manager restores the fragment, so it is only created
            // on first launch.
            if (savedInstanceState == null) {
                showRecurrenceFragment(extras)
            }
        } else {
            finish()
        }
    }

    override fun openEditor(
        firstDate: LocalDate,
        currentRecurrence: RecurringPayment?,
        selectedRecurrence: RecurringPayment?,
        paymentType: PaymentType?,
    ) {
        // Null currentRecurrence, selectedRecurrence or paymentType are stored as null entries
        // under their keys.
        showRecurrenceFragment(
            Bundle().apply {
                putSerializable("extra_recurrence_due_date", firstDate)
                putParcelable("extra_recurrence_current", currentRecurrence)
                putParcelable("extra_recurrence_selected", selectedRecurrence)
                putSerializable("extra_recurrence_payment_type", paymentType)
            },
        )
    }

    override fun showSelected(selected: RecurringPayment?) {
        // A null selection is still returned with RESULT_OK_CODE, so the caller gets OK with a
        // null extra.
        val result = Intent().apply { putExtra("extra_recurrence_selected", selected) }
        setResult(RESULT_OK_CODE, result)
        finish()
    }

    override fun showHint(title: String) {
        this.title = title
    }

    /**
     * With no fragments yet, as on first launch, the fragment is placed by
     * clearBackStackAndReplace; later calls, such as from openEditor, replace the shown one with
     * the bottom-to-up and up-to-bottom animations.
     */
    fun showRecurrenceFragment(arguments: Bundle?) {
        val recurrenceFragment = RecurrenceFragment().apply { setArguments(arguments) }
        if (supportFragmentManager.fragments.isEmpty()) {
            supportFragmentManager.clearBackStackAndReplace(recurrenceFragment)
        } else {
            supportFragmentManager.replaceFragmentWithAnimation(
                navigationContentFrameId,
                recurrenceFragment,
                UiToolkitResources.anim.bottom_to_up,
                UiToolkitResources.anim.up_to_bottom,
            )
        }
    }

    companion object {
        /**
         * Private, so callers must compare against 90 themselves.
         */
        private const val RESULT_OK_CODE = 90
    }
}
