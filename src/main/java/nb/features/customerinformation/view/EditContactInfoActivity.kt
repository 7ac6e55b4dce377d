/*
 * Standalone activity that shows EditContactInfoFragment and reports back to its caller. The
 * result starts as cancelled and becomes OK only when the fragment calls onContactInfoClosed,
 * which also closes the activity.
 */
package nb.features.customerinformation.view

import android.app.Activity
import android.os.Bundle
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.NbUiToolkitActivity
import faq.model.common.uitoolkit.R

class EditContactInfoActivity : NbUiToolkitActivity(), EditContactInfoFragment.ContactInfoCloseListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.empty_activity_layout)
        with(viewModel) {
            setupToolbar()
        }

        // Set first, so leaving by any other route reports a cancelled result.
        setResult(Activity.RESULT_CANCELED)

        // The fragment is built only on first creation; after recreation the fragment manager
        // restores the existing one, and adding another would create a duplicate.
        val contactInfoFragment = if (savedInstanceState == null) EditContactInfoFragment().apply {
            val bundle = Bundle().apply {
                putBoolean("IS_ONBOARDING_FLOW", false)
            }
            arguments = bundle
        } else null
        contactInfoFragment
            ?.apply {
                // The intent extras replace the arguments set above.
                arguments = intent.extras
            }
            ?.let { FragmentTransactions.addFragmentAndCommit(supportFragmentManager, contactInfoFragment) }
    }

    /**
     * Called by the fragment through ContactInfoCloseListener.
     */
    override fun onContactInfoClosed() {
        setResult(Activity.RESULT_OK)
        finish()
    }
}
