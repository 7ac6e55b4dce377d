/*
 * Hosts ObderixAgreementFragment, which picks up this activity as its LoadCallbacks in onAttach.
 * onUpdate ends the activity with RESULT_OK, and onLoad passes the user-logout method and reason
 * to setBlockedInput.
 */
package nb.features.legal.onboarding.view

import android.app.Activity
import android.os.Bundle
import app.auth.token.LogoutMethod
import app.auth.token.LogoutReason
import app.callbacks5.LoadCallbacks
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.NbUiToolkitActivity

class ObderixAgreementActivity : NbUiToolkitActivity(), LoadCallbacks {

    override fun onLoad() {
        viewModel.setBlockedInput(LogoutMethod.USER_LOGOUT_BUTTON, LogoutReason.USER)
    }

    override fun onUpdate() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(-1)
        // Added only on a fresh start; on recreation the fragment manager restores the fragment.
        if (savedInstanceState == null) {
            FragmentTransactions.addFragmentAndCommit(supportFragmentManager, ObderixAgreementFragment())
        }
    }
}
