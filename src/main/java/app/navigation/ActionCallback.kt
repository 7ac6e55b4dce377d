/*
 * Runs one of several unrelated screen callbacks as a single function object. kind picks the
 * branch, and owner is cast to the screen type that branch expects, so pairing a kind with the
 * wrong owner fails with a ClassCastException. The argument it is read only by some branches, as a
 * card type, an Int or a String. Every branch returns Unit except kind 3, which returns the result
 * of PaymentUtils.isAdjacentPlain. Any kind not matched explicitly falls into the last branch,
 * which expects a SignupTermsFragment.
 */
package app.navigation

import adapter.ItemAdapter
import androidx.core.os.bundleOf
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.bank.disconnect.SignupTermsFragment
import app.card.display.CardDisplayRouter
import app.welleza.CardType
import app.cards2.CardBlockPresenter
import app.cards3.CardDailyLimitsFragment
import app.disputes.binding.ComposeScrollBinding
import app.form.input.AbstractPaymentFormFragment
import app.payment.form.BasePaymentPresenter
import app.payment.form.PaymentFormPresenter
import app.payment.ui.BankSelectionFragment
import app.payment.form.PaymentFormView
import app.payment.ui2.PaymentUtils
import app.ui.util.FragmentUtils
import faq.model.common.uitoolkit.DialogLauncher
import faq.model.common.uitoolkit.R
import nb.features.welleza.ui.disputedtransactions.DisputedTransactionsSummaryFragment
import nb.features.cards.view.CardPermanentBlockFragment
import nb.features.microwebapps.view.CalvaFenFragment
import nb.features.notification.view.NotificationConsentOnboardingFragment

class ActionCallback(val kind: Int, val owner: Any) : (Any?) -> Any {

    override fun invoke(it: Any?): Any {
        when (kind) {
            0 -> {
                val fragment = owner as NotificationConsentOnboardingFragment
                DialogLauncher.showMessage(fragment, null, R.string.Onboarding_Back, R.string.G_Logout,
                    R.string.G_Cancel)
                // The listener is registered on the parent fragment manager under the key
                // "NbDialog", with the fragment as lifecycle owner. The dialog's answer therefore
                // reaches CallbackDispatcher kind 0 only while this fragment is alive.
                fragment.parentFragmentManager.setFragmentResultListener("NbDialog", fragment, CallbackDispatcher(0, fragment))
            }
            // A null card type leaves the title unchanged. Both debit types show household
            // debit and credit shows household credit.
            1 -> {
                val cardType = it as CardType?
                if (cardType != null) {
                    val binding = (owner as DisputedTransactionsSummaryFragment).binding
                    with(binding as ComposeScrollBinding) {
                        titleText.setText(when (cardType) {
                            CardType.DEBIT, CardType.DEBIT_ATM -> R.string.Cards_Household_Debit
                            CardType.CREDIT -> R.string.Cards_Household_Credit
                        })
                    }
                }
            }
            2 -> {
                val presenter = owner as PaymentFormPresenter
                with(presenter) {
                    (attachedView() as PaymentFormView).showSuccess()
                    (attachedView() as PaymentFormView).hideKeyboard()
                }
            }
            3 -> {
                // Here it must be an Int. The adapter is cast to ItemAdapter, both are handed to
                // PaymentUtils, and the result is returned instead of Unit.
                return PaymentUtils.isAdjacentPlain(
                    (owner as BankSelectionFragment).recyclerAdapter as ItemAdapter, it as Int)
            }
            4 -> {
                Analytics.trackInteraction("exit-card-block",
                    InteractionEvent.ComponentType.BUTTON)
                with(((owner as CardPermanentBlockFragment).presenter as CardBlockPresenter)) {
                    // The exit is tracked first. A temporary block then closes the block flow, and
                    // a permanent one steps the view back to the previous step.
                    if (isTemporary) attachedView().closeCardBlock() else attachedView().returnToPreviousStep()
                }
            }
            5 -> {
                val fragment = owner as CardDailyLimitsFragment
                // With unsaved limit changes the router is shown instead of leaving. The back
                // interaction is tracked only when the screen is actually left.
                if (fragment.limitSettingsViewModel.hasUnsavedChanges()) {
                    CardDisplayRouter.show(fragment, "card-daily-limits")
                } else {
                    Analytics.trackInteraction("card-daily-limits-back",
                        InteractionEvent.ComponentType.BUTTON)
                    FragmentUtils.goBack(fragment)
                }
            }
            6 -> {
                (owner as CalvaFenFragment).showToast2(it as String?)
            }
            8 -> {
                val presenter = (owner as AbstractPaymentFormFragment).presenter as BasePaymentPresenter
                presenter.onReferenceTextChanged(it as String?)
            }
            else -> {
                val fragment = owner as SignupTermsFragment
                with(fragment) {
                    // The consent result false is posted before any navigation, so a listener for
                    // request_consent_key learns the terms were declined even when the fragment's
                    // listener handles the back step.
                    parentFragmentManager.setFragmentResult("request_consent_key",
                        bundleOf("result_consent_key" to false))
                    val listener = listener
                    // A set listener takes over the back step, and without one the parent back
                    // stack is popped.
                    if (listener != null) {
                        listener.onBack()
                    } else {
                        parentFragmentManager.popBackStack()
                    }
                    Analytics.trackInteraction("Back-Tink-Terms-and-conditions",
                        InteractionEvent.ComponentType.BUTTON, "null")
                }
            }
        }
        return Unit
    }
}
