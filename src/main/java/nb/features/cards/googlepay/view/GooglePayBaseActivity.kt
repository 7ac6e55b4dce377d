package nb.features.cards.googlepay.view

import app.actions.SwitchAction
import com.cydalia.ncc.SnackbarBuilder
import faq.model.common.uitoolkit.NbUiToolkitActivity
import faq.model.common.uitoolkit.R

/**
 * Base of the card screens that can add a card to Google Pay: holds the activity's Google Pay
 * provisioning set-up and shows the failure of an enrolment.
 */
abstract class GooglePayBaseActivity : NbUiToolkitActivity() {

    /**
     * The provisioning set-up (an app.tasks2.ProvisioningContext bound to this activity), built on
     * first use.
     */
    val provisioningService: Lazy<Any?> = lazy(SwitchAction(10, this))

    /** Tells the customer that the card could not be added to Google Pay. */
    fun showEnrollFailedSnackbar() {
        SnackbarBuilder(baseBinding.navigationCoordinator, 0).apply {
            text = getString(R.string.GooglePay_Enrol_Failed)
            show()
        }
    }
}
