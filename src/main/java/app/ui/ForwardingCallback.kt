/*
 * Forwards callbacks of several listener types to the target given at construction, casting it to
 * whatever type each callback expects. accept hands a received set to a MessagesPresenter, and
 * apply maps a Single's value through FragmentCallbackHandler. onItemClick and onFragmentResult
 * branch on mode to reach the transaction list, payment confirmation, budget input, personal code
 * and options screens. A target of the wrong type for the call made fails with ClassCastException.
 */
package app.ui

import adapter.ItemClickListener
import android.os.Bundle
import android.view.View
import app.flow2.CalvaFenOption
import app.callbacks5.BindCallbacks
import app.meeting.booking2.FragmentCallbackHandler
import app.overview.ProductListView
import app.owner.EventListener
import app.payment.confirmation.PaymentConfirmationFragment
import app.payment.list.PaymentItem
import app.payments.confirm.MultiConfirmationPresenter
import io.reactivex.rxjava3.core.Single
import app.transactions4.Transaction
import app.transactions5.TransactionListPresenter
import app.ui.util.EventUtils
import jalnevik.validation.MessagesPresenter
import func.throwing.ThrowingConsumer
import func.throwing.ThrowingFunction
import nb.features.authentication.personalcode.view.PersonalCodeOverviewFragment
import nb.features.mmf.view.TransactionListFragment
import nb.features.pfm.budget.create.view.BudgetInputFragment
import androidx.core.os.BundleCompat
class ForwardingCallback(val mode: Int, val target: Any) : EventListener, ThrowingConsumer<Any>, ThrowingFunction<Any, Any?>, ItemClickListener<Any> {
    @Throws(Throwable::class)
    override fun accept(t: Any) {
        val set = t as Set<*>?
        val presenter = target as MessagesPresenter
        if (set != null) {
            // The received set replaces the presenter's permissions outright.
            presenter.permissions = set
        }
    }

    override fun apply(`object`: Any): Any? {
        // The returned Single is only a mapping over the target. Nothing runs until it is
        // subscribed, and then each emitted value goes through the handler built from this list.
        val handler = FragmentCallbackHandler(6, `object` as List<*>)
        return (target as Single<*>)
            .map { settings -> handler.transform(settings) }
    }

    override fun onItemClick(v: View, data: Any?) {
        when (mode) {
            // Mode 7 opens a tapped transaction. Every other mode treats the item as a
            // PaymentItem, so a wrong item type throws ClassCastException.
            7 -> {
                val item = data as Transaction
                with(target as TransactionListFragment) {
                    // Shown in the list's product category, as TransactionListPresenter.showTransaction does.
                    val listPresenter = presenter as TransactionListPresenter
                    listPresenter.view!!.showProduct(item, listPresenter.productCategory)
                }
            }
            else -> {
                val item = data as PaymentItem
                with(target as PaymentConfirmationFragment) {
                    // The screen's arguments are the extras the confirmation result is written into.
                    (presenter as MultiConfirmationPresenter).onPaymentItemClicked(arguments, item)
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onFragmentResult(result: Bundle, requestKey: String) {
        when (mode) {
            0 -> {
                with(target as BudgetInputFragment) {
                    // Mode 0 records the delete-success screen before telling the listener that
                    // the budget changed.
                    EventUtils.trackScreen(this, "/insights/delete-budget/success")
                    budgetModifiedListener.onBudgetModified(1, null, null)
                }
            }
            1 -> {
                // Only an explicit true under dialog_ok binds the host; an absent key counts as
                // false.
                if (result?.getBoolean("dialog_ok", false) == true) {
                    val hostUi: BindCallbacks? = (target as PersonalCodeOverviewFragment).hostListener
                    hostUi?.onBind()
                }
            }
            else -> if (result != null) {
                // A null bundle or an absent item skips the callback. The target is cast unchecked
                // to a function taking the chosen option (CalvaFenOption, as the options sheet puts it).
                BundleCompat.getParcelable(result, "options_result_extra", CalvaFenOption::class.java)?.let { data ->
                    (target as Function1<CalvaFenOption, Unit>)(data)
                }
            }
        }
    }
}
