/*
 * Hosts the cross-border cutoff fragment. The result is preset to canceled, so any exit without an
 * explicit result reports a cancellation, and back presses go to triggerCancellationAndExit.
 */
package nb.features.payment.crossborder.view

import android.app.Activity
import android.os.Bundle
import backpress.addBackCallback
import app.ui6.FragmentType
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.NbUiToolkitActivity
import nb.features.payment.R
import systembars.applySystemBarStylesDefault

class CrossborderCutoffActivity : NbUiToolkitActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applySystemBarStylesDefault(featureToggles)

        setContentView(R.layout.activity_container)

        // Set early, before anything can finish the activity, so the caller gets RESULT_CANCELED
        // unless a later setResult replaces it.
        setResult(DEFAULT_RESULT_CODE)

        viewModel.initialize()

        onBackPressedDispatcher.addBackCallback(this) {
            triggerCancellationAndExit()
        }

        if (savedInstanceState == null) {
            FragmentTransactions.addFragmentAndCommit(
                supportFragmentManager,
                FragmentType.CROSSBORDER_CUTOFF_FRAGMENT.createFragment()
            )
        }
    }

    companion object {
        const val DEFAULT_RESULT_CODE = Activity.RESULT_CANCELED
    }
}
