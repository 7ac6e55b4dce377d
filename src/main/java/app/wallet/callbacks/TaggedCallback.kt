package app.wallet.callbacks

import android.webkit.WebView
import app.accounts.UpcomingPaymentsViewModel
import accounts.widget.BaseWidgetPresenter
import app.action.ActionResult
import app.action.ResultCallback
import app.actionresults.ActionResultListener
import app.budget.select.BudgetEditPresenter
import app.card.settings.GooglePayPresenter
import app.card2.Card
import app.cards2.CardPinPresenter
import app.chat3.PhoneCallStatusPresenter
import app.config.filters.PaymentActionFilter
import app.contactinfo.viewmodel.ContactInfoViewModel
import app.coroutine.PendingContinuation
import app.crossborder.CrossborderPaymentPresenter
import app.crossborder.model.AccountNumberType
import app.crossborder.model.PaymentData
import customer.SigningOrder
import app.insights.PfmInsightsPresenter
import insights2.SharedAccountsView
import app.overview.ItemCountPresenter
import app.reactive.CompletionObserver
import app.subscription.Subscription
import app.tasks2.ProvisioningDeviceInfo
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
    CompletionObserver,
    ResultCallback {

    /**
     * The WebView is held through a WeakReference, with kind 0, so this callback does not keep the
     * view alive.
     */
    constructor(view: WebView) : this(0, WeakReference(view))

    /**
     * result and error are ignored. Loading is always cleared.
     */
    override fun onResult(result: Any, error: Any) {
        (target as GooglePayBaseActivity).viewModel.setLoading(false, false)
    }

    override fun accept(result: Any) {
        // Kinds without a case here (0, 4, 5, 10, 12 and above 13) fall to the
        // CrossborderPaymentPresenter branch.
        when (kind) {
            1 -> (target as UpcomingPaymentsViewModel).view.onLoadFailed()
            2 -> (target as BudgetEditPresenter).run { view.onBudgetSaved(); sendAnalytics("Insights-Budget-Edit-Save") }
            3 -> (target as BaseWidgetPresenter).run { loaded = false }
            // For kind 6, result must be a Throwable. It is shown as the PIN error.
            6 -> (result as Throwable).run { (target as CardPinPresenter).view.showError(this) }
            7 -> (result as Card).run { (target as GooglePayPresenter).run { card = result; refreshGooglePay() } }
            8 -> (target as PhoneCallStatusPresenter).view.setClosed(null)
            9 -> (result as List<*>).run { (target as PfmInsightsPresenter).run { (view as SharedAccountsView).setExpanded(false); (view as SharedAccountsView).showProducts(result) } }
            // loading is cleared first. Then an empty list shows the empty state, and a list of 3
            // items shows the count 3.
            11 -> (result as List<*>).run { (target as ItemCountPresenter).run { loading = false; if (result.size > 0) view.showCount(result.size) else view.showEmpty() } }
            13 -> (result as SigningOrder).run { (target as ContactInfoViewModel).mutableSigningInfo.value = result }
            else -> (target as CrossborderPaymentPresenter).run {
                val accountNumberType = AccountNumberType.BBAN
                // paymentData is rebuilt from a copy of its builder with BBAN set. The form and
                // the view are then updated to match, and details are loaded for the same creditor
                // account.
                val builder = PaymentData.Builder(paymentData)
                builder.accountNumberType = accountNumberType
                paymentData = PaymentData(builder)
                accountForm.setAccountNumberType(accountNumberType)
                view.showBbanInput(true)
                view.setCreditorAccount(paymentData.creditorAccountId)
                loadAccountDetails(paymentData.creditorAccountId)
            }
        }
    }

    override fun apply(p1: Any): Any {
        // target supplies the other string, and the result pairs it with the hardware id passed
        // in.
        val hardwareId = p1 as String
        return ProvisioningDeviceInfo(target as String, hardwareId)
    }

    /**
     * Completion resumes the continuation with success, and onError resumes it with the failure.
     */
    override fun onComplete() {
        (target as PendingContinuation<Unit>).resumeWith(Result.success(Unit))
    }

    /**
     * If the continuation is cancelled, a kind-4 PaymentActionFilter wrapping the subscription is
     * invoked.
     */
    override fun onSubscribe(subscription: Subscription) {
        (target as PendingContinuation<*>).invokeOnCancellation(PaymentActionFilter(4, subscription))
    }

    override fun onActionResult(actionResult: ActionResult) {
        // This only casts, so it throws when target is not an ActionResultListener and otherwise
        // has no effect.
        target as ActionResultListener
    }

    override fun onError(p1: Throwable) {
        (target as PendingContinuation<Unit>).resumeWith(Result.failure(p1))
    }
}
