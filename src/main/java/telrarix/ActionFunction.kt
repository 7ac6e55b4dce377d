/*
 * Runs one of several unrelated UI actions, chosen by kind, when invoked with no arguments, so one
 * class can be passed wherever a no-argument callback is expected. Each branch casts target and
 * extra to the types it needs and works only with them. Kinds 0 to 4 have their own branches, and
 * every other value falls to the else branch. Kind 3 and the else branch build the same
 * confirmation dialog from a text, but they show it from different fragments.
 */
package telrarix

import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.cards3.CardInternetUsageFragment2
import app.cards3.CardSettingsFragment
import app.card2.Card
import app.card2.CardInternetUsage
import app.clipboard.ClipboardHelper
import app.common.text.TransitionInsetsListener
import app.compose.core.PhoneContactUtils
import app.einvoice4.AutoPaymentDetailsFragment
import app.labelcount.LabelStateEvent
import app.insurance.ui.PendingAction
import app.payments.accounts.ProductCategory
import app.ui.util.EventUtils
import app.ui2.CaptureResultAdapter
import app.ui6.FragmentType
import com.cydalia.ncc.NccButton
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.R as UiToolkitResources
import nb.features.feedback.FeedbackConfirmationFragment
import v2.BundleBuilder
import android.view.View

// kind selects the action to run; target and extra carry its inputs
class ActionFunction(
    val kind: Int,
    val target: Any?,
    val extra: Any?
) : Function0<kotlin.Unit> {
    /**
     * A kind whose target or extra is not of the expected type throws ClassCastException at that
     * branch's first cast. No state is kept between calls.
     */
    override fun invoke() {
        when (kind) {
            // Hides the fragment's error view first, then runs the pending action.
            0 -> {
                val fragment = target as ContactInfoFragment
                fragment.requireBinding()
                    .errorView
                    .setVisibility(View.GONE)

                val action = extra as PendingAction
                action.run()
            }
            1 -> {
                // Because of type erasure, this cast checks only that target is a one-argument
                // function. A parameter type that does not match fails only when the callback
                // runs.
                val callback = target as (String) -> kotlin.Unit
                callback.invoke(extra as String)
            }
            2 -> {
                // The tap is logged before anything else, so it is recorded even if a later step
                // throws.
                Analytics.trackInteraction(
                    "chat-feedback-confirmation > go-to-messages",
                    InteractionEvent.ComponentType.BUTTON
                )
                val fragment = target as FeedbackConfirmationFragment
                val koin = PhoneContactUtils.getKoinScope(fragment)
                // The clipboard helper is looked up in the dependency scope returned for this
                // fragment.
                val clipboard: ClipboardHelper = koin.get(
                    ClipboardHelper::class, null, null)

                val button = extra as NccButton
                val context_ref = button.getContext()
                clipboard.openMessages(context_ref)

                val activity_ref = fragment.requireActivity()
                // Result code 102 is set before finish(), which is when Android delivers the
                // result to the caller.
                activity_ref.setResult(102)
                activity_ref.finish()

                val labelMode = LabelStateEvent.LabelMode.SHOW_MINIMIZED_LABEL
                val event = LabelStateEvent()
                fragment.feedbackTracker
                    .post(event)
            }
            3 -> {
                // Kind 3 turns the help's primary text resource into a string through the
                // fragment's context. It then uses that string as the dialog text.
                val fragment = target as CardInternetUsageFragment2
                val help = extra as CardInternetUsage.CardInternetUsageHelp
                val title = help.primaryTextId
                val okText = fragment.requireContext().getString(title)
                val okDrawable = UiToolkitResources.drawable.uitk_ok

                val dialog = TransitionInsetsListener.newCheckedInstance(
                    okText,
                    "text",
                    okText,
                    "text"
                )
                val bundle = CaptureResultAdapter.createBundle(
                    "dialog_icon",
                    "dialog_text",
                    okText,
                    okDrawable
                )
                bundle.putString("confirmation_dialog_request_key", null)
                // The dialog takes its icon key, text key, text and the null request key from this
                // bundle.
                dialog.arguments = bundle
                val fragment_manager = fragment.parentFragmentManager
                // The dialog is shown on the parent manager and the fragment is popped afterwards,
                // so the dialog does not belong to the fragment being removed.
                dialog.show(fragment_manager, "CardInternetUsageNon3DNotification")
                EventUtils.popBackOrFinish(fragment)
            }
            4 -> {
                val fragment = target as CardSettingsFragment
                Analytics.trackInteraction(
                    "card-nick-name-open",
                    InteractionEvent.ComponentType.BUTTON,
                    null
                )

                val context_ref = fragment.getContext()
                val card = extra as Card
                // If the fragment has no context, for example when it is detached, the nickname
                // defaults to "".
                val nickname = context_ref?.let { card.displayName(it) } ?: ""
                val fragment2 = FragmentType.NICKNAME_FRAGMENT.createFragment()
                // Passes the card's id and the CARD category so the nickname screen gets the
                // card's identity along with its current name.
                val bundle_ref = BundleBuilder.bundleOf(
                    "nickname" to nickname,
                    "product_id" to card.id,
                    "product_category" to ProductCategory.CARD
                )
                fragment2.arguments = bundle_ref
                val fragment_manager = fragment.requireActivity()
                    .supportFragmentManager
                // The nickname screen replaces content in the activity's fragment manager, not in
                // this fragment's parent manager.
                FragmentTransactions.replaceFragmentAndCommit(
                    fragment_manager,
                    fragment2
                )
            }
            else -> {
                // Unlike kind 3, target is already the dialog text here, and the fragment arrives
                // in extra. No back navigation follows the dialog.
                val okText = target as String
                val okDrawable = UiToolkitResources.drawable.uitk_ok

                val dialog = TransitionInsetsListener.newCheckedInstance(
                    okText,
                    "text",
                    okText,
                    "text"
                )
                val bundle = CaptureResultAdapter.createBundle(
                    "dialog_icon",
                    "dialog_text",
                    okText,
                    okDrawable
                )
                bundle.putString("confirmation_dialog_request_key", null)
                dialog.arguments = bundle

                val fragment = extra as AutoPaymentDetailsFragment
                val fragment_manager = fragment.parentFragmentManager
                dialog.show(fragment_manager, "AutopaymentDeleteConfirmationDialog")
            }
        }
    }
}
