/*
 * Dispatches a single UI action chosen by an integer kind against an untyped target. Each branch
 * casts the target to the type that kind expects, so a kind paired with the wrong target fails
 * with ClassCastException. Most kinds send analytics, forward to a fragment, presenter or view
 * model and return Unit. Kind 4 instead returns Koin parameters and kind 6 returns a configured
 * ItemAdapter, so callers must know which kinds yield a value. Kind 7 holds the only real logic,
 * validating a quick transfer before submitting it, and any kind without its own branch, including
 * 3, runs the biometric skip in the else branch.
 */
package app.ui.callbacks

import adapter.ItemAdapter
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import androidx.fragment.app.FragmentActivity
import androidx.work.impl.WorkDatabase
import app.beneficiary.BeneficiaryDetailsFragment
import app.biometric.ui.BiometricSetupView
import cards.CardTransactionHolder
import app.cards.ui2.CardTransactionsFragment
import com.cydalia.ncc.SnackbarBuilder
import app.actions3.AgreementSummaryPresenter
import app.directdebit4.CreditorListFragment
import app.payments.beneficiary.BeneficiaryDetailsFragment as BeneficiaryDetailsFragment2
import biometric.enrolment.BiometricEnrolmentPresenter
import account.details.TransactionFilterPresenter
import app.factories.NumberFormats
import app.meeting.booking2.MultiCallback
import org.koin.core.parameter.parametersOf
import java.math.BigDecimal
import faq.model.common.uitoolkit.R
import nb.features.biometric.view.BiometricSetupFragment
import nb.features.welleza.ui.complete.CompleteStepFragment
import nb.features.savings.views.tink.TinkInvestmentDetailFragment
import quicktransfer2.QuickTransferBottomSheet
import accounts.AccountFilterFragment
import accounts.listeners.ReflectionHelper
import state.ErrorState
import state.LoadingState
import app.ui3.RegexUtils
import app.transactions4.TransactionEntry
import lanvenor.submitEnrolmentLambda
import app.payment.fees.paymentRuleLength
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import validation.ArgumentCheck

/**
 * Runs one of several UI actions, selected by [kind], on [target].
 */
class ActionInvoker(
    @JvmField val kind: Int,
    @JvmField val target: Any?
) : () -> Any? {
    /**
     * Holds no state of its own; each call reads the target afresh, so one instance may be invoked
     * more than once.
     */
    override fun invoke(): Any? {
        when (kind) {
            // The cast checks only that the target is a Function1, since the parameter type is
            // erased; 29 is passed through unchanged.
            0 -> {
                (target as (Int) -> Unit).invoke(29)
                return Unit
            }

            1 -> {
                val fragment = target as CompleteStepFragment
                // requireActivity throws IllegalStateException if the fragment is not attached, so
                // this kind must run while the fragment is in an activity.
                val activity: FragmentActivity = fragment.requireActivity()
                activity.finish()
                return Unit
            }

            2 -> {
                // The event is recorded before the casts below, so it is logged even if the target
                // turns out to be of the wrong type.
                Analytics.trackInteraction(
                    "open-select-period",
                    InteractionEvent.ComponentType.BUTTON,
                    null
                )
                // Both the fragment and the presenter it exposes must match their casts, and the
                // period picker opens with the presenter's current filter.
                val parent = (target as AccountFilterFragment).presenter as TransactionFilterPresenter
                val provider = parent.view()
                provider.openSelectPeriod(parent.filter)
                return Unit
            }

            4 -> {
                val fragment = target as TinkInvestmentDetailFragment
                val args = fragment.arguments
                val productId = args?.getString("tink_product_id")
                // Each id is checked right after it is read; if verify lets a null through, the
                // later !! throws NullPointerException.
                ArgumentCheck.verify(productId)
                val portfolioId = fragment.arguments?.getString("tink_instrument_id")
                ArgumentCheck.verify(portfolioId)
                val credentialId = fragment.arguments?.getString("tink_credentials_id")
                ArgumentCheck.verify(credentialId)
                // Returns Koin parameters rather than Unit; Koin parameters are read by position,
                // so the order product, instrument, credentials must be kept.
                return parametersOf(productId!!, portfolioId!!, credentialId!!)
            }

            5 -> {
                // Tracked unconditionally, even when no agreement is present and nothing else
                // happens.
                Analytics.trackEvent("apply-company-details")
                val fragment = target as CreditorListFragment
                val holder = fragment.presenter as AgreementSummaryPresenter
                val agreement = holder.agreement
                // A null agreement makes this kind do nothing apart from the analytics event.
                if (agreement != null) {
                    fragment.applyCompanyDetails(agreement)
                }
                return Unit
            }

            6 -> {
                val parent = target as CardTransactionsFragment
                // Registers TransactionEntry items to be drawn by CardTransactionHolder, sends
                // their clicks to MultiCallback kind 7 with the fragment, and hands the adapter
                // back to the caller rather than attaching it here.
                val builder = ReflectionHelper.registryOf(
                    TransactionEntry::class.java,
                    CardTransactionHolder::class.java
                )
                val multiCallback = MultiCallback(7, parent)
                builder.setClickListener(TransactionEntry::class.java, multiCallback)
                return ItemAdapter(builder)
            }

            7 -> {
                Analytics.trackInteraction(
                    "confirm-quick-transfer",
                    InteractionEvent.ComponentType.BUTTON,
                    null
                )
                val presenter = (target as QuickTransferBottomSheet).viewModel
                // When the entry pair or its data is missing, nothing is reported and the method
                // just returns Unit.
                val state = presenter.entryPairLiveData.value
                if (state != null) {
                    val data = state.data
                    if (data != null) {
                        // The amount is read once, so every check below compares the same value.
                        val amount = presenter.amountState.get()
                        val toAccount = data.to
                        val nextStateBuilder = presenter.stringIntPairLiveData
                        val fromAccount = data.from
                        // Checks run in a fixed order and only the first failure is reported:
                        // missing source account, then missing destination, then the amount. For
                        // example, with no source and no amount, only FromAccountIsRequired is
                        // shown.
                        if (fromAccount == null) {
                            nextStateBuilder.setValue(
                                ErrorState(
                                    R.string.Payments_Household_FromAccountIsRequired
                                )
                            )
                        } else if (toAccount == null) {
                            nextStateBuilder.setValue(
                                ErrorState(
                                    R.string.Payments_Household_Error_PVK0014
                                )
                            )
                        } else if (amount != null && amount.compareTo(BigDecimal.ZERO) > 0) {
                            // Counts the integer digits of the amount, without grouping separators.
                            val amountStr = amount.toString()
                                .replace(Regex(NumberFormats.groupingSeparatorRegex()), "")
                            // Example: if the grouping pattern matches nothing in "1234.56", the
                            // dot becomes the decimal separator, the separator is found at index
                            // 4, and the cut keeps "1234", a length of 4.
                            var sanitized = RegexUtils.replaceAll(
                                "[.,]",
                                amountStr,
                                NumberFormats.decimalSeparator().toString()
                            )
                            val sepIdx = sanitized.indexOf(NumberFormats.decimalSeparator().toString())
                            // A separator that is absent (index -1) or at index 0 leaves the
                            // string whole, so a whole amount such as "500" counts all three
                            // digits.
                            if (sepIdx > 0) {
                                sanitized = sanitized.substring(0, sepIdx)
                            }
                            val amountLimits = presenter.validationRule
                            val appVariant = presenter.variant
                            // The integer digit count must not exceed the limit paymentRuleLength
                            // gives for this variant and rule; a single extra digit gives
                            // AmountIsAboveMaximum.
                            if (sanitized.length <= appVariant.paymentRuleLength(amountLimits)) {
                                val balance = fromAccount.balance
                                // A null balance always fails. With variant code 0, any non-null
                                // balance passes; other variants need balance >= amount, so a
                                // balance of 100 with an amount of 100.01 gives the
                                // insufficient-balance error.
                                if (balance != null && (appVariant.code() == 0 || balance.compareTo(amount) >= 0)) {
                                    // Loading goes to modelPairLiveData while errors go to
                                    // stringIntPairLiveData, so each live data's observers see
                                    // different outcomes. Loading is set before the launch so it
                                    // is visible before submission starts.
                                    presenter.modelPairLiveData.value = LoadingState()
                                    presenter.viewModelScope.launch {
                                        // Submission runs asynchronously in the view model's
                                        // scope. This method returns Unit before it finishes, and
                                        // the scope cancels it if the view model is cleared.
                                        presenter.submitEnrolmentLambda(data)
                                    }
                                } else {
                                    nextStateBuilder.setValue(
                                        ErrorState(
                                            R.string.Payments_Household_InsufficientBalanceToMakeImmediatePayment
                                        )
                                    )
                                }
                            } else {
                                nextStateBuilder.setValue(
                                    ErrorState(
                                        R.string.Payments_Household_AmountIsAboveMaximum
                                    )
                                )
                            }
                        } else {
                            // Reached with both accounts present when the amount is null or not
                            // positive: null gives EnterAmount, and zero or negative gives
                            // AmountIsBelowMinimum.
                            val errorResId =
                                if (amount == null) R.string.Payments_EnterAmount else R.string.Payments_Household_AmountIsBelowMinimum
                            nextStateBuilder.setValue(ErrorState(errorResId))
                        }
                    }
                }
                return Unit
            }

            8 -> {
                // Kinds 8 and 9 run the same steps on two different beneficiary fragment classes.
                val hostFragment = (target as BeneficiaryDetailsFragment)
                val activity =
                    hostFragment.activity
                // With no activity, neither the snackbar nor the back navigation happens.
                if (activity != null) {
                    val rootView = hostFragment.view
                    // The snackbar is shown before the activity goes back.
                    val snackbar = SnackbarBuilder(rootView, 0)
                    snackbar.setMessage(R.string.Beneficiary_Feedback_Contact_Deleted)
                    snackbar.show()
                    // Goes through the back-pressed dispatcher, so registered back callbacks get
                    // the chance to handle it instead of the activity finishing directly.
                    activity.onBackPressedDispatcher.onBackPressed()
                }
                return Unit
            }

            9 -> {
                val hostFragment =
                    target as BeneficiaryDetailsFragment2
                val activity = hostFragment.activity
                if (activity != null) {
                    val rootView = hostFragment.view
                    val snackbar = SnackbarBuilder(rootView, 0)
                    snackbar.setMessage(R.string.Beneficiary_Feedback_Contact_Deleted)
                    snackbar.show()
                    activity.onBackPressedDispatcher.onBackPressed()
                }
                return Unit
            }

            else -> {
                val fragment = (target as BiometricSetupFragment)
                // Tracked before the pending check, so the skip is logged even when no enrolment
                // is pending.
                Analytics.trackEvent("skip-biometric-login")
                val presenter = fragment.presenter as BiometricEnrolmentPresenter
                // When no enrolment is pending, only the analytics event happens.
                if (presenter.enrolmentPending) {
                    val editor = presenter.authUtils.preferences.edit()
                    editor.putBoolean("biometric_onboarding", true)
                    // apply writes the flag asynchronously into the preferences held by the
                    // presenter's authUtils.
                    editor.apply()
                    // As DeferredActions kind 13, the same skip on the other setup screen.
                    (presenter.view() as BiometricSetupView).showLoading()
                }
                return Unit
            }
        }
    }
}
