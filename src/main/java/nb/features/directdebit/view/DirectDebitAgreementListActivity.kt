/*
 * Hosts DirectDebitAgreementListFragment with the intent's extras as its arguments, adding it only
 * on first creation.
 */
package nb.features.directdebit.view

import android.os.Bundle
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.NbUiToolkitActivity

class DirectDebitAgreementListActivity : NbUiToolkitActivity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(-1)

        viewModel.initialize()

        // After recreation, the fragment manager restores the list, so it is not added again.
        if (savedInstanceState == null) {
            FragmentTransactions.addFragmentAndCommit(
                supportFragmentManager,
                DirectDebitAgreementListFragment()
                    .apply {
                        arguments = intent.extras
                    }
            )
        }
    }
}
