/*
 * Hosts CardSettingsFragment for the card named by the "card_id" intent extra, passing the id on
 * as the fragment's "card_id" argument.
 */
package nb.features.cards.view

import android.os.Bundle
import app.cards3.CardSettingsFragment
import faq.model.common.uitoolkit.addFragmentAndCommit
import nb.features.cards.googlepay.view.GooglePayBaseActivity

class CardSettingsActivity : GooglePayBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(-1)
        viewModel.showActionsSecondary()
        if (savedInstanceState == null) {
            // The id is checked only on first creation; a recreated activity skips this and relies
            // on the restored fragment.
            val cardId = intent.getStringExtra("card_id")
                ?: throw IllegalArgumentException("CardId is missing")
            val fragment = CardSettingsFragment().apply {
                arguments = Bundle().apply { putString("card_id", cardId) }
            }
            addFragmentAndCommit(supportFragmentManager, fragment)
        }
    }
}
