/*
 * A no-argument click action whose [kind] decides what happens, with [target] and [extra] cast to
 * the types that kind expects. Kind 0 continues the cross-border payment, 1 shows a transaction's
 * account, 2 stages an attachment removal and asks for confirmation, 3 passes an invoice id to a
 * callback, 4 opens the card daily limits screen, and any other value hands a SelectableItem to a
 * callback. A kind paired with the wrong target or extra fails with a ClassCastException when
 * invoked, not when built.
 */
package app.ui.listeners2

import android.view.View
import androidx.core.os.bundleOf
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.callbacks3.AttachmentRequest
import app.welleza.groundsofdispute.GroundsOfDisputeItem
import app.cards.ui2.CardLimitSettingsFragment
import app.cards3.CardDailyLimitsFragment
import app.cards4.WalletCardViewModel
import app.crossborder.CrossBorderPaymentPresenter
import databinding.PaymentCrossborderFormPaymentInfoFragmentV2Binding
import app.handlers.TransactionFilterPresenter
import app.loan.invoice.PelriVanV2
import adapter.SelectableItem
import app.transactions4.Transaction
import faq.model.common.uitoolkit.DialogLauncher
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.R
import nb.features.welleza.ui.groundsofdispute.GroundsOfDisputeFormFragment

class ClickLambda(
    val kind: Int,
    val target: Any,
    val extra: Any,
) : () -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            // The presenter learns whether the own-transfer switch is visible at the moment of the
            // click, read from the binding passed as [extra].
            0 -> with(target as PaymentInfoFragment) {
                (presenter as CrossBorderPaymentPresenter).onContinue(
                    (extra as PaymentCrossborderFormPaymentInfoFragmentV2Binding).owntransferSwitchPayment.visibility == View.VISIBLE,
                )
            }
            // [extra] must be the Transaction whose account the presenter's view shows.
            1 -> (target as TransactionFilterPresenter).view.showAccount(extra as Transaction)
            2 -> with(target as GroundsOfDisputeFormFragment) {
                val viewModel = formViewModel
                val request = AttachmentRequest((extra as GroundsOfDisputeItem).id, null)
                // The request is put in the view model's saved state under "activity_request"
                // before the delete/cancel dialog opens; this branch itself removes nothing.
                viewModel.savedStateHandle["activity_request"] = request
                DialogLauncher.show(
                    this,
                    R.string.MyMessages_Attachment_RemoveAttachment,
                    null,
                    R.string.G_Delete,
                    R.string.G_Cancel,
                )
            }
            3 -> {
                // [target] must be a (String) -> Unit; it receives only the invoice id, not the
                // PelriVanV2 object.
                val invoiceId = (extra as PelriVanV2).invoiceId
                (target as (String) -> Unit).invoke(invoiceId)
            }
            4 -> {
                val card = (extra as WalletCardViewModel.CardState.Content).card
                val activity = (target as CardLimitSettingsFragment).activity
                // With no attached activity the click is ignored and no analytics event is sent.
                if (activity != null) {
                    Analytics.trackInteraction(
                        "card-daily-limits-open",
                        InteractionEvent.ComponentType.BUTTON,
                        null,
                    )
                    val fragmentManager = activity.supportFragmentManager
                    val cardId = card.id
                    val limitsFragment = CardDailyLimitsFragment()
                    // The card id reaches CardDailyLimitsFragment through its arguments under
                    // "card_id".
                    limitsFragment.arguments = bundleOf("card_id" to cardId)
                    FragmentTransactions.replaceFragmentAndCommit(fragmentManager, limitsFragment)
                }
            }
            else -> (target as (SelectableItem) -> Unit).invoke(extra as SelectableItem)
        }
    }
}
