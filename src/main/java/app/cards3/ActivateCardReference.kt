/*
 * Bound function reference whose receiver must be a CardActivationFragment; invoking it logs the
 * activate-button tap, then starts activateCard for the fragment's card id in the view model's
 * scope on its IO dispatcher.
 */
package app.cards3

import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import kotlin.jvm.internal.FunctionReferenceImpl
import androidx.lifecycle.viewModelScope
import app.cards4.activateCard
import kotlinx.coroutines.launch

// CardActivationFragment
public class ActivateCardReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Any? {

    override fun invoke() {
        val fragment = this.receiver as CardActivationFragment
        Analytics.trackInteraction("card-activation-activate", InteractionEvent.ComponentType.BUTTON, null)
        val viewModel = fragment.cardViewModel
        // requireNotNull throws IllegalArgumentException when arguments or "card_id" are missing,
        // after the analytics event is already tracked.
        val cardId = requireNotNull(fragment.arguments?.getString("card_id"))
        viewModel.viewModelScope.launch(viewModel.ioDispatcher) { viewModel.activateCard(cardId) }
    }
}
