/*
 * Starts the card settings screen for a given card, passes the card's id under "card_id", and
 * returns DONE once the activity has been started.
 */
package app.card.display

import I8.g_2
import N8.Completion
import Vc.Card
import android.content.Context
import android.content.Intent
import nb.features.cards.view.CardSettingsActivity

class CardSettingsLauncher : g_2<Card, Completion> {
    val primary: Any
    val secondary: Any

    constructor(outcome: ConsentOutcome, context: Context) {
        this.primary = outcome
        this.secondary = context
    }

    override fun apply_2(card: Card): Completion {
        val cardId = card.id
        val context = secondary as Context
        val intent = Intent(context, CardSettingsActivity::class.java)
        // With CLEAR_TOP, if a settings activity is already in the task, the activities above it
        // are finished and that activity is reused.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("card_id", cardId)
        
        val options = android.os.Bundle.EMPTY
        context.startActivity(intent, options)
        return Completion.DONE
    }
}
