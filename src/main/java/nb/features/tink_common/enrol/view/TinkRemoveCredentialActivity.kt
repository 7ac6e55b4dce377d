/*
 * Activity that hosts DisconnectBankFragment and passes its launching intent's extras to it as
 * arguments. It stays open until a fragment posts a result under "request_key_remove_credential",
 * then finishes.
 */
package nb.features.tink_common.enrol.view

import android.os.Bundle
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.NbUiToolkitActivity
import app.bank.disconnect.DisconnectBankFragment

class TinkRemoveCredentialActivity : NbUiToolkitActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(-1)
        viewModel.showActionsSecondary()

        // Added only on first creation, because after recreation the fragment manager restores the
        // existing fragment.
        if (savedInstanceState == null) {
            FragmentTransactions.addFragmentAndCommit(
                supportFragmentManager,
                DisconnectBankFragment().apply {
                    arguments = intent.extras
                }
            )
        }

        // 0 is RESULT_CANCELED, and it is never changed afterwards.
        setResult(0)
        supportFragmentManager.setFragmentResultListener(
            "request_key_remove_credential",
            this
        ) { _, _ ->
            finish()
        }
    }
}
