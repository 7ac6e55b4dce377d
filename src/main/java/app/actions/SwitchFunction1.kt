/*
 * Runs one of eight one-argument actions chosen by _id, casting both state and the argument sh to
 * the types that branch expects. Branches 0, 1, 3 and 5 only cast sh to check its type and
 * otherwise ignore it, while the rest pass it on. Every branch returns Unit.
 */
package app.actions

import app.crossborder.CrossborderPaymentPresenter

import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import android.view.View
import androidx.activity.OnBackPressedCallback
import app.budget.detail.BudgetPeriodPresenter
import app.model.AdditionalMessageFeedbackData
import accounts.AccountFilterFragment
import androidx.compose.runtime.MutableState
import nb.features.agreements.view.UpgradeAgreementFragment
import nb.features.welleza.ui.submit.SubmitStepFragment
import results.ResultHolder
import app.chat3.TextChatFragment

class SwitchFunction1 (val _id: Int, val state: Any) : Function1<Any?, Any?> {
    override fun invoke(sh: Any?): Any? {
        return when (_id) {
            0 -> {
                sh as View
                Analytics.tracker.trackInteraction("search-BIC", InteractionEvent.ComponentType.BUTTON, null)
                ((state as BankDetailsFragment).presenter as CrossborderPaymentPresenter).view.showConfirmation()
                Unit
            }
            1 -> {
                // The back-press callback itself is not used; handling back tracks the close and
                // then finishes the hosting activity.
                sh as OnBackPressedCallback
                Analytics.tracker.trackInteraction("close-filter-transactions-form", InteractionEvent.ComponentType.BUTTON, null)
                (state as AccountFilterFragment).requireActivity().finish()
                Unit
            }
            2->{
                // The generic Int is not checked by the cast; the held value is used as the
                // message resource given to setMessage.
                val result = sh as ResultHolder<Int>?
                val fragment = state as SubmitStepFragment
                // A null holder dismisses informationSnek, a holder with a null value leaves it
                // unchanged, and otherwise the message is set and informationSnek is shown.
                if (result == null) {
                    fragment.informationSnek.dismiss()
                } else {
                    val messageRes = result.value
                    if (messageRes != null) {
                        val content = fragment.informationSnek
                        content.setMessage(messageRes)
                        content.show()
                    }
                }
                Unit
            }
            3->{
                // The Boolean is ignored; whatever its value, the wrapped function is invoked.
                sh as Boolean?
                (state as Function0<*>).invoke()
                Unit
            }
            // A null argument throws on the non-null String cast before the presenter is reached.
            4->{
                (state as UpgradeAgreementFragment).presenter.setPhoneNumber(sh as String)
                Unit
            }
            5->{
                sh as String
                // The budget period screen reloads its budget: the cached response is dropped and
                // the periods load again, as after a save in the editor.
                (state as BudgetPeriodPresenter).onResultOk()
                Unit
            }
            // The argument must be AdditionalMessageFeedbackData; it goes unchanged to the chat
            // presenter's sendFeedback.
            6->{
                (state as TextChatFragment).presenter.sendFeedback(sh as AdditionalMessageFeedbackData)
                Unit
            }
            else -> {
                // A Boolean callback that writes the new value into its state holder, e.g. a
                // switch's onCheckedChange = { checked = it }.
                (state as MutableState<Boolean>).value = sh as Boolean
                Unit
            }
        }
    }
}
