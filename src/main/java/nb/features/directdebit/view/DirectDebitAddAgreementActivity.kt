/*
 * Opens the add-agreement flow for direct debit, choosing the screen from the app config: the
 * legacy variant starts at CreditorSearchFragment, and other variants open AddAgreementFragment.
 */
package nb.features.directdebit.view

import android.os.Bundle
import app.directdebit.DirectDebitUtils
import app.directdebit4.AddAgreementFragment
import app.directdebit4.CreditorSearchFragment
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.NbUiToolkitActivity

class DirectDebitAddAgreementActivity : NbUiToolkitActivity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(-1)

        viewModel.initialize()

        // Only on first creation; after recreation, the restored fragment is kept.
        if (savedInstanceState == null) {
            if (DirectDebitUtils.isLegacyVariant(appConfig)) {
                FragmentTransactions.addFragmentAndCommit(supportFragmentManager, CreditorSearchFragment())
            } else {
                // Only this path passes on the intent extras; the legacy creditor search starts
                // without arguments.
                FragmentTransactions.addFragmentAndCommit(supportFragmentManager, AddAgreementFragment().apply { arguments = intent.extras })
            }
        }
    }
}
