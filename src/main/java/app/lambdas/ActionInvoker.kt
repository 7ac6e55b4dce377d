/*
 * A no-argument callback whose behaviour depends on an integer mode, with owner and payload cast
 * to whatever types that mode expects. Mode 0 passes a chosen authentication type to a listener
 * and tracks it. Mode 1 sets a Compose flag and then runs a callback. Mode 2 refreshes one chat
 * item. Mode 3 finishes an own-account transfer. Any other mode opens an e-invoice autopayment
 * screen. If the owner or payload has the wrong type for the mode, invoke fails with a
 * ClassCastException.
 */
package app.lambdas

import android.os.Bundle
import app.analytics2.Analytics
import app.analytics2.AnalyticsKey
import app.analytics2.CustomData
import app.analytics2.InteractionEvent
import app.chat3.TextChatFragment
import app.einvoice4.AutoPaymentDetailsFragment
import app.einvoice4.AutopaymentUpdateFragment
import app.einvoice4.EinvoiceSubscriptionFragment
import app.identity.Subscription
import app.payment.list.PaymentConfirmationFragment
import app.payment.ui.OwnTransferFragment
import app.dialogs.DialogArgs
import bundles.BundleBuilder
import app.dialogs.DialogFactory
import java.time.LocalDate
import app.meeting.booking2.FragmentCallbackHandler
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.R
import nb.features.tink_common.provider.view.AuthenticationTypeFragment
import androidx.compose.runtime.MutableState
import textchat.items.ChatEvent
import transfer.TransferDraft

/**
 * mode is read on every invoke. owner and payload are untyped so one class can stand in for many
 * lambdas, but they must match the branch chosen.
 */
class ActionInvoker(val mode : Int, val owner: Any?, val payload: Any?) : Function0<Unit>  {
    override fun invoke(): Unit
    {
        when(mode)
        {
            0 -> {
                val authenticationTypeFragment = owner as AuthenticationTypeFragment
                // Only the first element of the pair is used, and it must be a String. The
                // listener is notified before the analytics event is recorded.
                authenticationTypeFragment.onAuthenticationTypeSelectedListener.onAuthenticationTypeSelected((payload as Pair<*, *>).first as String)
                val key = AnalyticsKey.WA_TINK_BANK
                val customData = CustomData()
                // The tracked value joins display name and access type with " - ", so a name
                // "Bank" with access type "A" gives "Bank - A".
                customData.putString(key.getName(), "${authenticationTypeFragment.displayName} - ${authenticationTypeFragment.accessType}")
                Analytics.trackInteraction("Tink-Authentication-Method-Mobile-Bankid", InteractionEvent.ComponentType.BUTTON, customData = customData)
            }
            1 -> {
                // The state becomes true before the payload callback runs, so the callback already
                // sees the new value.
                @Suppress("UNCHECKED_CAST")
                (owner as MutableState<Boolean>).value = true
                (payload as Function0<*>).invoke()
            }
            2 -> {
                val adapter = (owner as TextChatFragment).adapter
                val event = payload as ChatEvent
                // If the event is not in the adapter's items, indexOf returns -1 and that -1 is
                // passed to notifyItemChanged.
                adapter.notifyItemChanged(adapter.items.indexOf(event))
            }
            3 -> {
                val fragment = owner as OwnTransferFragment
                // The flag chooses between moving to a confirmation screen and showing a success
                // dialog over the current screen.
                val confirmationScreenEnabled = fragment.featureToggles.isEnabled(FeatureFlag.PAYMENT_CONFIRMATION_SCREEN)
                val transfer = payload as TransferDraft
                if (confirmationScreenEnabled) {
                    val payment = transfer.toPayment()
                    val message = transfer.message
                    // A null message leaves the payment's message as toPayment set it. Otherwise
                    // the message is resolved to text with the fragment's context.
                    if (message != null) {
                        payment.message = message.resolve(fragment.requireContext())
                    }
                    val fragmentManager = fragment.requireActivity().supportFragmentManager
                    val confirmationFragment = PaymentConfirmationFragment()
                    confirmationFragment.arguments = BundleBuilder.of("EXTRA_PAYMENT" to payment)
                    FragmentTransactions.replaceFragmentAndCommit(fragmentManager, confirmationFragment)
                } else {
                    val dueDate = transfer.dueDate
                    // A due date equal to today picks the plain success text. A null or different
                    // due date picks the due-date variant.
                    val text = fragment.getString(
                        if (dueDate != null && dueDate.isEqual(LocalDate.now())) R.string.Payments_OwnTransferConfirmedSuccessfully
                        else R.string.Payments_DueDateOwnTransferConfirmedSuccessfully)
                    val dialog = DialogFactory.newCheckedInstance(text, "text", text, "text")
                    val bundle = DialogArgs.build("dialog_icon", "dialog_text", text, R.drawable.uitk_ok)
                    bundle.putString("confirmation_dialog_request_key", null)
                    dialog.arguments = bundle
                    val activity = fragment.activity
                    // With no attached activity, nothing is shown and the back-press callback is
                    // left unchanged.
                    if (activity != null) {
                        // The listener is registered before the dialog is shown. It is bound to
                        // the fragment's lifecycle, so results for "nccFullScreenConfirmation"
                        // reach a FragmentCallbackHandler in mode 4.
                        activity.supportFragmentManager.setFragmentResultListener("nccFullScreenConfirmation", fragment, FragmentCallbackHandler(4, fragment))
                        dialog.show(activity.supportFragmentManager, null)
                        fragment.onBackPressedCallback.isEnabled = false
                    }
                }
            }
            else -> {
                Analytics.trackEvent("enable-automatic-payment")
                val subscription = owner as Subscription
                // An existing autoPaymentInfo leads to the details screen. Without it, the update
                // screen opens.
                val frag = if (subscription.autoPaymentInfo != null) AutoPaymentDetailsFragment()
                else AutopaymentUpdateFragment()

                // The new screen replaces content in the parent manager of the e-invoice fragment.
                // It receives the subscription and an analytics path as arguments.
                val fragmentManager = (payload as EinvoiceSubscriptionFragment).parentFragmentManager
                val args = Bundle()
                args.putParcelable("einvoice_subscription", subscription)
                args.putString("einvoice_autopayment_analytics", "/einvoice-management/enable-automatic-payment")
                frag.arguments = args
                FragmentTransactions.replaceFragmentAndCommit(fragmentManager, frag)
            }
        }
    }
}
