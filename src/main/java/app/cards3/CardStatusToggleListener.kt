/*
 * Turns a switch change into a card status update. When enabled is true, checked maps to ACTIVE
 * and unchecked to INACTIVE, and the lowercase status name is sent as a patch on the CARD_STATUS
 * field through the block screen's presenter. When enabled is false, changes are ignored.
 */
package app.cards3

import android.widget.CompoundButton
import app.card.display.patchOperationFor
import app.card2.Card
import app.card2.CardLayoutModel
import app.cards2.loadCardDelayed
import app.cards2.CardStatusPresenter
import kotlinx.coroutines.launch

class CardStatusToggleListener(
    val enabled: Boolean,
    val screen: CardBlockFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        if (enabled) {
            // Throws a ClassCastException if the screen's presenter is not a CardStatusPresenter.
            val presenter = screen.presenter as CardStatusPresenter
            val newStatus = if (isChecked) Card.CardStatus.ACTIVE else Card.CardStatus.INACTIVE
            val request = patchOperationFor(newStatus.name.lowercase(), null, CardLayoutModel.CARD_STATUS)
            // A null request sends nothing and leaves the progress indicator alone.
            request?.let {
                presenter.view.setProgressVisible(true)
                // Cancelling the previous job means that after fast toggles, only the last request
                // keeps running.
                presenter.job?.cancel()
                presenter.job = presenter.scope.launch {
                    loadCardDelayed(presenter, it) }
            }
        }
    }
}
