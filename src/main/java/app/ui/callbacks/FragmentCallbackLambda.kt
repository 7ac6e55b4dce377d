/*
 * Serves as one function object for several screens. kind picks the branch, and closureState holds
 * the screen object or state that the branch acts on. The branches shrink overflowing text, scroll
 * a contact form to an error field, scroll to a transaction, scroll to meetings, enable a payment
 * name error, resume login, read a regex group, and close a disturbance message. p1 and
 * closureState must match the types cast in the chosen branch. Only kind 6 returns a value; the
 * others return Unit.
 */
package app.ui.callbacks

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.lifecycle.viewModelScope
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.auth.login.LoginPresenter2
import app.disputes.binding.FormLayoutBinding
import app.contact.ContactValidationError
import app.payment.form.PaymentFormPresenter2
import app.common.features.DisturbanceMessage
import app.disturbances.DisturbanceMessagesViewModel
import app.disturbances.MarkMessageSeenLambda
import app.error.logging.ScrollToTransaction
import app.transactions4.Transaction2
import app.ui5.LoginStatusFragment
import kotlinx.coroutines.launch
import nb.features.welleza.ui.contactinformation.ContactInformationEditFragment
import nb.features.welleza.ui.disputedtransactions.WelleZaTransactionListFragment
import nb.features.support.view.SupportFragment

class FragmentCallbackLambda(
    val kind: Int,
    val closureState: Any?,
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // Shrinks the font by 5% each time the text overflows
                val event = p1 as TextLayoutResult
                if (event.didOverflowWidth) {
                    val style = closureState as MutableState<TextStyle>
                    // Only width overflow shrinks the font. Writing the MutableState leads to a
                    // new layout, which calls back again until the text fits: for example, 20sp
                    // becomes 19sp, then 18.05sp.
                    style.value = style.value.copy(fontSize = style.value.fontSize * 0.95)
                }
                return Unit
            }

            1 -> {
                // Scrolls the form to the field that the given validation error belongs to
                val contactField = p1 as ContactValidationError?
                if (contactField != null) {
                    // A null error leaves the form untouched and returns Unit.
                    val fragment = closureState as ContactInformationEditFragment
                    val binding = fragment.binding as FormLayoutBinding
                    // The error ordinals go by field (two name, street, postal code and city
                    // errors, three for each phone, one e-mail error), but the binding slots do
                    // not follow form order (street goes to fifthField, city to secondField).
                    // Footer rows add the container's y because their own y is relative to it.
                    // An ordinal above 14 throws, so a new ContactValidationError entry needs a
                    // branch here.
                    val target: Float = when (contactField.ordinal) {
                        0, 1 -> binding.firstField.y
                        2, 3 -> binding.fifthField.y
                        4, 5 -> binding.fourthField.y
                        6, 7 -> binding.secondField.y
                        8, 9, 10 -> binding.footerBinding.container.y + binding.footerBinding.upperField.y
                        11, 12, 13 -> binding.footerBinding.container.y + binding.footerBinding.lowerField.y
                        14 -> binding.thirdField.y
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // The field's y is offset by formScroll's own y, and the sum is truncated by
                    // toInt. For example, with formScroll.y at 40, a container at 500 and an upper
                    // field at 20, the form scrolls to 560.
                    val scrollPosition: Float = binding.formScroll.y + target
                    binding.formScroll.smoothScrollTo(0, scrollPosition.toInt())
                }
                return Unit
            }

            2 -> {
                val transaction = p1 as Transaction2
                val f = closureState as WelleZaTransactionListFragment
                // The scroll runs as a coroutine in the view model's scope with the given context.
                // invoke returns at once, and the coroutine is cancelled if that scope is
                // cancelled.
                f.viewModel.viewModelScope.launch(app.coroutine.X_2.a) {
                    ScrollToTransaction(f, transaction).run()
                }
                return Unit
            }

            3 -> {
                val canScrollToMeeting = p1 as Boolean
                val fragment = closureState as SupportFragment
                // Both flags are set before scrollToMeetingsIfReady runs, so that call sees this
                // call's values.
                fragment.viewCreated = true
                fragment.scrollToMeetings = canScrollToMeeting
                fragment.scrollToMeetingsIfReady()
                return Unit
            }

            // p1 is ignored here.
            4 -> {
                (closureState as PaymentFormPresenter2).nameErrorEnabled = true
                return Unit
            }

            5 -> {
                val f = closureState as LoginStatusFragment
                val loginPresenter = f.presenter as LoginPresenter2
                // The Fragment API throws IllegalStateException when viewLifecycleOwner is read
                // without a created view, so this branch needs the view to exist.
                val owner = f.viewLifecycleOwner
                loginPresenter.resumeAuthentication(owner)
                return Unit
            }

            6 -> {
                val key = p1 as Int
                // Returns the group at key, which is null if that group took no part in the match.
                return (closureState as MatchGroupCollection)[key]
            }

            else -> {
                val disturbanceMessage = p1 as DisturbanceMessage
                val viewModel = closureState as DisturbanceMessagesViewModel
                disturbanceMessage.toString()
                // Marking the message seen runs later in the view model's scope. The analytics
                // event, with the message id as its value, is sent right away without waiting for
                // it.
                viewModel.viewModelScope.launch {
                    MarkMessageSeenLambda(
                        viewModel,
                        disturbanceMessage
                    )()
                }
                Analytics.trackInteraction(
                    "customer-alert-close",
                    componentType = InteractionEvent.ComponentType.BUTTON,
                    value = disturbanceMessage.id
                )
                return Unit
            }
        }
    }
}
