/*
 * Runs one of several fixed UI actions chosen by kind, casting target and argument to the types
 * that branch expects; a mismatched pair throws ClassCastException. Every branch returns Unit.
 * Kind 4 has no branch of its own, so it falls into the message-send branch like any other
 * unlisted value.
 */
package app.callbacks3

import androidx.compose.runtime.MutableState
import androidx.core.os.bundleOf
import app.loan.invoice.Transfer
import app.analytics2.Analytics
import app.analytics2.InteractionEvent.ComponentType
import card.settings.MicroWebAppsPresenter
import app.card2.Card
import app.payment.list.PaymentConfirmationFragment
import databinding.MessageComposerBinding
import app.welleza.groundsofdispute.GroundsOfDisputeItem
import androidx.compose.ui.focus.FocusManager
import faq.model.common.uitoolkit.FragmentTransactions
import nb.features.assistant_common.messages.view.MessageComposer
import nb.features.welleza.ui.groundsofdispute.GroundsOfDisputeFormFragment
import nb.features.payment.overview.view.PaymentDetailsFragment
import app.ui.selection.SelectionItem
import app.ui.selection.SelectionListView

/**
 * Holds only its three constructor values, so an instance performs the same action on every
 * invoke.
 */
class ActionDispatcher(
    private val kind: Int,
    private val target: Any,
    private val argument: Any
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            (target as GroundsOfDisputeFormFragment).viewModel.clearItemError(
                (argument as GroundsOfDisputeItem).id,
                false
            )

            Unit
        }

        1 -> {
            val manager = (target as PaymentDetailsFragment).requireActivity().supportFragmentManager
            val payment = argument as Transfer
            val confirmationFragment = PaymentConfirmationFragment()
            // The transfer reaches the confirmation screen under the EXTRA_PAYMENT key of its
            // arguments.
            confirmationFragment.arguments = bundleOf("EXTRA_PAYMENT" to payment)
            FragmentTransactions.show(manager, confirmationFragment)

            Unit
        }

        2 -> {
            Analytics.trackInteraction("card-pin", ComponentType.BUTTON, null)
            // The card actions screen opens the PIN view for the card.
            (target as MicroWebAppsPresenter).cardActions().openCardView(
                (argument as Card).id
            )

            Unit
        }

        3 -> {
            (target as SelectionListView).callback.onSelected(
                (argument as SelectionItem).value
            )

            Unit
        }

        5 -> {
            // The flag is flipped before it is read, so focus is cleared only when it has just
            // turned true: false to true runs clearFocus, and true to false leaves focus alone.
            val isEnabledState = argument as MutableState<Boolean>
            isEnabledState.value = !isEnabledState.value
            if (isEnabledState.value) {
                (target as FocusManager).clearFocus(false)
            }

            Unit
        }

        else -> {
            (target as MessageComposerBinding).sendButton.setEnabled(false)
            // The send button is disabled before the typing state is reset, and a null listener
            // skips the send call.
            val composer = argument as MessageComposer
            composer.updateTypingState(null, false)
            composer.listener?.onSend()

            Unit
        }
    }
}
