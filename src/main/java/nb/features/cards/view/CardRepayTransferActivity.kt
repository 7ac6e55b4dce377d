/*
 * Hosts CardRepayTransferFragment for the "card_id" intent extra, passed on as "extra_card_id". It
 * turns the fragment's payment callback into this activity's result.
 */
package nb.features.cards.view

import android.app.Activity
import android.os.Bundle
import androidx.core.os.bundleOf
import faq.model.common.uitoolkit.NbUiToolkitActivity
import faq.model.common.uitoolkit.addFragmentAndCommit

class CardRepayTransferActivity : NbUiToolkitActivity(), CardRepayTransferFragment.OnCardPaymentListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(-1)
        viewModel.showActionsSecondary()

        if (savedInstanceState == null) {
            val fragment = CardRepayTransferFragment().apply {
                arguments = bundleOf("extra_card_id" to intent.getStringExtra("card_id"))
            }
            addFragmentAndCommit(supportFragmentManager, fragment)
        }

        // Set on every onCreate, so leaving before any payment callback reports RESULT_CANCELED.
        setResult(Activity.RESULT_CANCELED)
    }

    override fun onPaymentRequested(resultCode: Int, keepOpen: Boolean) {
        setResult(resultCode)
        // The activity stays open only for a cancel with keepOpen true. For example,
        // (RESULT_CANCELED, true) keeps it open, while (RESULT_OK, true) or (RESULT_CANCELED,
        // false) finishes it.
        if (resultCode != Activity.RESULT_CANCELED || !keepOpen) {
            finish()
        }
    }
}
