/*
 * Serves as consumer, function, bi-consumer and ResultCallback for many call sites. kind chooses
 * what the one-argument accept does, and target is cast to the type that branch needs. The
 * two-argument accept ignores kind and both arguments and only clears loading on a
 * GooglePayBaseActivity. apply ignores kind and builds a ProvisioningDeviceInfo. Casts that do not
 * match throw ClassCastException.
 */
package app.wallet.callbacks

import android.webkit.WebView
import app.accounts.UpcomingPaymentsViewModel
import accounts.widget.BaseWidgetPresenter
import app.action.ActionResult
import app.action.ResultCallback
import app.actionresults.ActionResultListener
import app.budget.select.BudgetEditPresenter
import card.settings.GooglePayPresenter
import app.card2.Card
import app.cards2.CardPinPresenter
import app.chat3.PhoneCallStatusPresenter
import app.config.filters.PaymentActionFilter
import app.contactinfo.viewmodel.ContactInfoViewModel
import kotlinx.coroutines.CancellableContinuation
import app.crossborder.CrossborderPaymentPresenter
import app.crossborder.model.AccountNumberType
import app.loan.invoice.Reservation as PaymentData
import customer.SigningOrder
import app.insights.PfmInsightsPresenter
import insights2.SharedAccountsView
import app.overview.ItemCountPresenter
import app.tasks2.ProvisioningPrerequisites as ProvisioningDeviceInfo
import func.throwing.ThrowingBiConsumer
import func.throwing.ThrowingConsumer
import func.throwing.ThrowingFunction
import java.lang.ref.WeakReference
import nb.features.cards.googlepay.view.GooglePayBaseActivity

/**
 * Callback whose [accept] action on [target] is chosen by [kind].
 */
@Suppress("UNCHECKED_CAST")
class TaggedCallback(
    val kind: Int,
    val target: Any,
) :
    ThrowingConsumer<Any>,
    ThrowingFunction<Any, Any>,
    ThrowingBiConsumer<Any, Any>,
    ResultCallback {
    // Its CompletionObserver members (onSubscribe, onComplete, onError: kotlinx-coroutines-rx3's
    // Completable.await observer) are in TaggedCallbackLibraryArms.

    constructor(view: WebView) : this(0, WeakReference(view))

    override fun accept(result: Any, error: Any) {
        (target as GooglePayBaseActivity).viewModel.setLoading(false, false)
    }

    override fun accept(result: Any) {
        when (kind) {
            1 -> (target as UpcomingPaymentsViewModel).view().showError()
            2 -> (target as BudgetEditPresenter).run { view().showLoading(); sendAnalytics("Insights-Budget-Edit-Save") }
            3 -> (target as BaseWidgetPresenter<*>).run { loaded = false }
            // Here result is the error itself, which is passed on to the PIN view.
            6 -> (result as Throwable).run { (target as CardPinPresenter).view.showError(this) }
            // The card is stored on the presenter before refreshGooglePay runs, so the refresh
            // sees the new card.
            7 -> (result as Card).run { (target as GooglePayPresenter).run { card = result; GooglePayPresenter.refreshGooglePay(this) } }
            8 -> (target as PhoneCallStatusPresenter).view.setClosed(null)
            9 -> (result as List<*>).run { (target as PfmInsightsPresenter).run { (view as SharedAccountsView).setExpanded(false); (view as SharedAccountsView).showProducts(result as List<Any>) } }
            // Loading is cleared before the view is told anything. A list of 3 shows a count of 3,
            // and an empty list shows the empty state.
            11 -> (result as List<*>).run { (target as ItemCountPresenter).run { loading = false; if (result.size > 0) view.showCount(result.size) else view.showEmpty() } }
            13 -> (result as SigningOrder).run { (target as ContactInfoViewModel).mutableSigningInfo.value = result }
            else -> (target as CrossborderPaymentPresenter).run {
                val accountNumberType = AccountNumberType.BBAN
                // paymentData is rebuilt through a Builder made from the current value with only
                // the account type changed, then replaced as a whole.
                val builder = PaymentData.Builder(paymentData)
                builder.accountType = accountNumberType
                paymentData = PaymentData(builder)
                formModel.toAccountNumberType = accountNumberType
                view.showBbanInput(true)
                // These read paymentData after the rebuild.
                view.setCreditorAccount(paymentData.accountNumber)
                loadAccountDetails(paymentData.accountNumber)
            }
        }
    }

    override fun apply(p1: Any): Any {
        // The argument must be a String. target must also be a String, and it becomes the first
        // constructor value.
        val hardwareId = p1 as String
        return ProvisioningDeviceInfo(target as String, hardwareId)
    }

    override fun onResult(actionResult: ActionResult) {
        target as ActionResultListener
    }
}
