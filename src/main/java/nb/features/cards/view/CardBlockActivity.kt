/*
 * Hosts the card-blocking screen and keeps an integer result that it passes back through
 * `setResult`. On first creation it picks the permanent-block fragment for the dispute flow, and
 * otherwise the ordinary block fragment. The result is saved in the instance state and read back
 * on recreation.
 */
package nb.features.cards.view

import android.os.Bundle
import androidx.core.os.bundleOf
import app.cards3.CardBlockFragment
import faq.model.common.uitoolkit.NbUiToolkitActivity
import faq.model.common.uitoolkit.addFragmentAndCommit
import faq.model.common.uitoolkit.replaceFragmentAndCommit
import nb.features.cards.R

class CardBlockActivity : NbUiToolkitActivity() {

    /**
     * Exposed as a plain public field for Java callers. It stays 0 unless other code assigns it.
     */
    @JvmField
    var result = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_card3)
        viewModel.initialize()

        // Runs only on first creation. On recreation the fragment manager restores the existing
        // fragment, so adding one again would duplicate it.
        if (savedInstanceState == null) {
            val cardId = intent.getStringExtra("card_id")
            if (intent.getBooleanExtra("extra_is_dispute_flow", false)) {
                // The dispute flow cannot run without a card ID. A missing `card_id` extra throws
                // `IllegalArgumentException` here.
                requireNotNull(cardId)
                val fragment = CardPermanentBlockFragment().apply {
                    arguments = Bundle().apply {
                        putString("extra_card_id", cardId)
                        putBoolean("extra_is_closing_flow", false)
                        putBoolean("extra_is_dispute_flow", true)
                    }
                }
                // The dispute fragment replaces any current fragment, while the ordinary path
                // below adds one. The ordinary path also accepts a null card ID.
                supportFragmentManager.replaceFragmentAndCommit(fragment)
            } else {
                val fragment = CardBlockFragment().apply {
                    arguments = bundleOf("extra_card_id" to cardId)
                }
                supportFragmentManager.addFragmentAndCommit(fragment)
            }
        } else {
            // Falls back to 0 if no result was saved.
            result = savedInstanceState.getInt(STATE_RESULT, 0)
        }
        // `setResult` is called only here, so the activity reports the value `result` holds at
        // creation or restore.
        setResult(result)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the current result so that `onCreate` can restore and report it after recreation.
        outState.putInt(STATE_RESULT, result)
    }

    companion object {
        private const val STATE_RESULT = "result"
    }
}
