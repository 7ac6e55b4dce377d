/*
 * Runs one of several screen actions chosen by an integer code, casting the stored receiver to the
 * type that code expects and acting on it. Callers build an instance with a code and a receiver,
 * then invoke it with no arguments. The result is an adapter for 10, a ProgressDialogController
 * for 1, the payment form view for 3, and Unit for the rest. The receiver must be of the type its
 * code casts to, or invoke throws ClassCastException. Codes 7, 11 and up, and negative codes all
 * fall to the home widget branch.
 */
package app.transactions

import B0.q0_2
import androidx.compose.runtime.MutableState
import adapter.AdapterRegistry
import adapter.ItemAdapter
import adapter.SingleShotBinder
import android.content.SharedPreferences
import app.actions.ActionDispatcher0
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.callbacks3.ProgressDialogController
import app.cards3.UsageAreaSingleRegionFragment
import app.einvoice.subscription.ProposalPresenter
import app.einvoice.subscription.RequestProposalAcceptErrorHandler
import app.einvoice4.ProposalDetailFragment
import app.faq.model.GuidanceType
import app.form.input.PaymentFormView
import app.payment.form.BasePaymentPresenter
import app.payment.form.PaymentFormPresenter2
import app.payment.ui.PaymentFormFragment
import app.quickactions4.QuickActionsBottomSheet
import rx.RxSchedulers
import app.search.StringOptionsBottomSheetFragment
import nb.features.welleza.ui.groundsofdispute.GroundsOfDisputeFormFragment
import nb.features.home.view.HomeWidgetGroupFragment
import nb.features.search.R
import ui.listitems.BottomSheetStringViewHolder

/**
 * type selects the branch in invoke and receiver is the object that branch works on; neither is
 * checked at construction, so a mismatch only shows up when invoked.
 */
class ActionFunction(val type: Int, val receiver: Any) : () -> Any?
{
    @Suppress("UNCHECKED_CAST")
    override fun invoke() : Any?
    {
        // No fields change here, so each call does its work again and nothing is cached between
        // invocations.
        return when (type) {
            10 -> {
                val a = receiver as StringOptionsBottomSheetFragment
                // Builds a new adapter whose registry maps String items to the option layout and
                // BottomSheetStringViewHolder; a click on any string dismisses the sheet, and the
                // clicked value is not used.
                ItemAdapter(AdapterRegistry().apply {
                                register(String::class.java, R.layout.option_bottom_sheet_item,
                                BottomSheetStringViewHolder::class.java)

                                setClickListener(String::class.java, SingleShotBinder { _, s ->
                                    a.dismiss()
                                })
                            })
            }

            9 -> {
                Analytics.trackButtonClick("Proposed-Detail-Accept", InteractionEvent.ComponentType.BUTTON, null)
                val presenter = (receiver as ProposalDetailFragment).presenter as ProposalPresenter

                // Drops a pending accept request before starting a new one, and reports failures
                // through RequestProposalAcceptErrorHandler: the presenter's own acceptProposal,
                // whose request field is private to it.
                presenter.acceptProposal()
                Unit
            }

            8 -> {
                // Loads the card again, as the screen does when it opens (its "card_id" argument).
                val fragment = receiver as UsageAreaSingleRegionFragment
                fragment.arguments?.getString("card_id")?.let { fragment.getRegionViewModel().loadCard(it) }
                Unit
            }

            6 -> {
                (receiver as PaymentFormFragment).expressPaymentSwitch?.apply {
                    itemChecked = itemChecked.not()
                }
                Unit
            }

            5 -> {
                (receiver as QuickActionsBottomSheet).dismissSheet()
                Unit
            }

            4 -> {
                (receiver as PaymentFormPresenter2).showNameError(PaymentFormPresenter2.EMPTY_NAME_ERROR)
                Unit
            }

            3 -> (receiver as BasePaymentPresenter<*>).view() as PaymentFormView

            2 -> {
                (receiver as MutableState<Boolean>).value = false
                Unit
            }

            1 -> {
                val a = receiver as GroundsOfDisputeFormFragment
                // The controller gets the fragment's parent manager and a dispatcher built with
                // code 2 around the same fragment.
                ProgressDialogController(a.parentFragmentManager, ActionDispatcher0(2, a))
            }

            0 -> {
                (receiver as TransactionListController).showError.invoke()
                Unit
            }

            else -> {
                val a = receiver as HomeWidgetGroupFragment
                // The pending flag is cleared before markAsShown runs.
                a.guidancePending = false
                val guidanceController = a.guidanceController
                val guidanceType = GuidanceType.ENHANCED_WIDGETS_GUIDANCE
                val preferences = q0_2.b(a).b(SharedPreferences::class, null, null) as SharedPreferences
                guidanceController.markAsShown(guidanceType, preferences)
                Unit
            }
        }
    }
}
