/*
 * Maps an integer tag to one action applied to the call argument p, using the captured param as
 * its receiver or target. Each branch casts p and param to the types it needs, so a mismatched
 * pair fails with ClassCastException. Tag 0 returns a Boolean and tag 3 returns a LiveData, and
 * every other branch returns Unit. Tags without their own branch, such as 11, fall into the
 * marketing-terms back handling.
 */
package app.home.content

import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.core.os.bundleOf
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.personalization.SettingsEntry
import app.billing.TransactionLimit
import app.payment.list.PaymentLimitsFragment
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.showFragment
import nb.features.payment.overview.view.PaymentEditLimitFragment
import app.payments.accounts.Product
import app.ftd.FtdViewModel
import app.welleza.ui.DisputeFlowViewModel2
import app.welleza.ui.selectionStateCollector
import transactions.Transaction
import app.payment.form.BasePaymentPresenter
import app.form.input.PaymentFormView
import app.payment.form.PaymentFormPresenter
import app.chat3.TextChatFragment
import app.ui5.LoginFragment
import app.solo.migration.KycStatus
import app.bravelix.BraveLixBottomSheet
import app.ui6.FragmentType
import app.loan.invoice.OcrRequest
import app.rx.operators2.KeyPairObservable
import app.bank.disconnect.MarketingTermsFragment
import app.common.flow.FlowExtensions
import kotlinx.coroutines.flow.update

/**
 * Runs one of several callbacks, selected by [tag], with [param] as the captured value.
 */
class ActionDispatcher(
    private val tag: Int,
    private val param: Any?,
) : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        when (tag) {
            0 -> {
                val entry = p as SettingsEntry
                // True only when the entry's widgetType is one of the captured set's elements.
                return (param as Set<*>).contains(entry.widgetType)
            }
            1 -> {
                val limit = p as TransactionLimit
                with(param as PaymentLimitsFragment) {
                    // Nothing is shown if the fragment is detached, since activity is then null.
                    activity?.let { activity ->
                        val fragment = PaymentEditLimitFragment()
                        // The edit fragment receives the chosen limit under the
                        // "transaction_limit" argument key.
                        fragment.arguments = bundleOf("transaction_limit" to limit)
                        showFragment(activity.supportFragmentManager, fragment)
                    }
                }
            }
            2 -> {
                val productSelectedForEdit = p as Product
                val viewModel = param as FtdViewModel
                // The selected product is written before loading is cleared, so the selection is
                // already in place once loading reads false.
                viewModel.mutableSelected.update {
                    productSelectedForEdit
                }
                viewModel.mutableLoading.update {
                    false
                }
            }
            3 -> {
                // The switchMap step of the dispute flow's submit state (as its titleText does).
                val items = p as List<Transaction>?
                val viewModel = param as DisputeFlowViewModel2
                // The LiveData is built from the selected items, which may be null, together with
                // the view model.
                return FlowExtensions.liveData<Boolean> { selectionStateCollector(viewModel, items) }
            }
            4 -> {
                val checkedId = p as Int
                val action = param as ((Int) -> Unit)?
                action?.invoke(checkedId)
            }
            5 -> {
                with(param as BasePaymentPresenter<*>) {
                    (view() as PaymentFormView).resetOwnMessage()
                }
            }
            6 -> {
                with(param as PaymentFormPresenter) {
                    reset()
                    view().setLoading(false)
                }
            }
            7 -> {
                val url = p as String
                with(param as TextChatFragment) {
                    openLink(url)
                }
            }
            8 -> {
                with(param as LoginFragment) {
                    // While the personal-code view covers the main container, back closes that
                    // view and records the tap. Otherwise back finishes the whole activity.
                    if (isMainContainerHidden) {
                        Analytics.trackInteraction(
                            "Personalcode-Back",
                            InteractionEvent.ComponentType.BUTTON
                        )
                        hidePersonalCodeLogin()
                    } else {
                        activity?.finish()
                    }
                }
            }
            9 -> {
                val recommendation = p as KycStatus
                with(param as BraveLixBottomSheet) {
                    // Only prompting statuses open the recommendation screen, passing the status
                    // as the "recommendation" extra. Other statuses do nothing.
                    if (recommendation.isPrompt) {
                        startActivity(Intent(activity, FragmentType.RECOMMENDATION_ACTIVITY.targetClass()).apply { putExtra("recommendation", recommendation) })
                    }
                }
            }
            10 -> {
                val request =  p as OcrRequest
                with(param as KeyPairObservable.Emitter) {
                    // The OCR request goes to the captured emitter unchanged.
                    onNext(request)
                }
            }
            12 -> {
                with(param as MutableState<Boolean>) {
                    // Writing the Compose state makes the composables that read it recompose.
                    value = p as Boolean
                }
            }
            else -> {
                with(param as MarketingTermsFragment) {
                    val termsCallback = listener
                    // With a listener, back is handed to it and the tap is tracked. Without one,
                    // the fragment pops its parent back stack itself.
                    if (termsCallback != null) {
                        termsCallback.onBack()
                        Analytics.trackInteraction(
                            "Not-now-Tink-Connect-to-other-banks",
                            InteractionEvent.ComponentType.BUTTON,
                            "null"
                        )
                    } else {
                        parentFragmentManager.popBackStack()
                    }
                }
            }
        }
        // Every branch reaches this except 0 and 3, which return earlier.
        return Unit
    }
}
