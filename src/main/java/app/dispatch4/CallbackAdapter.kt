/*
 * Adapts one object to three callback interfaces: pull-to-refresh, an Rx mapping function and a
 * fragment dialog result listener. kind picks the branch in onRefresh and onResult, and target
 * holds the fragment or presenter that branch casts to. apply ignores kind and always treats
 * target as a PaymentDetailsPresenter. In apply, a HashMap keyed by product id is built here and
 * handed to MapValuesFunction kind 0, which adds the loan products to it and returns its values.
 */
package app.dispatch4

import android.app.Activity
import android.os.Bundle
import android.util.Log
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.accounts.CallbackHandler2
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.auth.token.LogoutMethod
import app.auth.token.LogoutReason
import app.budget.select.ActionHandler
import app.dialogs.DialogResultListener
import app.directdebit.edit.AgreementEditPresenterImpl
import app.directdebit4.AgreementDetailFragment
import app.executors.ExecutorProvider
import util.concurrent.ListenableFuture
import app.insights.InsightsPresenter
import app.loans2.LoansPresenter
import app.payments.accounts.Product
import app.payments.accounts.ProductCategory
import app.payments.accounts.ProductList
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import disposables.DisposableHelper
import app.rx.helpers.SchedulerHelper
import app.ui5.AgreementFragment
import func.throwing.ThrowingFunction
import logging.Logger
import nb.common.config.FeatureFlag
import nb.common.networking.rest.ServiceError
import nb.features.loans.view.v2.LoanProductOverviewFragment
import nb.features.pfm.insights.view.InsightsFragment
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

class CallbackAdapter(
    @JvmField val kind: Int,
    @JvmField val target: Any,
) : ThrowingFunction<Any?, Any?>,
    DialogResultListener,
    SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        // Kind 3 reloads loan products; every other kind is handled as the insights screen.
        when (this.kind) {
            3 -> {
                val loansPresenter = (this.target as LoanProductOverviewFragment).presenter as LoansPresenter
                val repository = loansPresenter.loansService
                // The loans service is invalidated before loadProduct(true) is called, so the
                // reload starts after the invalidation.
                repository.invalidate()
                loansPresenter.loadProduct(true)
                return
            }

            else -> {
                ((this.target as InsightsFragment).presenter as InsightsPresenter).onPullToRefresh()
                return
            }
        }
    }

    override fun apply(obj: Any?): Any? {
        val productList = obj as ProductList
        val presenter = this.target as PaymentDetailsPresenter
        // With the flag off, the payment list is returned unchanged as a Single of a mutable copy.
        // With it on, loan products are merged in.
        val enabledFlag = presenter.features.isEnabled(FeatureFlag.PAYMENT_LOAN_PRODUCTS_IN_PAYMENT_LIST)
        if (enabledFlag) {
            val hashMap = HashMap<Any?, Any?>()
            val i = productList.products.toMutableList().iterator()
            while (i.hasNext()) {
                val product1 = i.next() as Product
                hashMap[product1.id] = product1
            }

            // Loan products replace payment-list products that have the same id. For example,
            // payment ids A and B plus loan ids B and C give a map of A, loan B and C, which is
            // three values, returned in HashMap order rather than list order.
            return presenter.dataProvider.loadProducts(ProductCategory.LOAN, false)
                .map {
                    MapValuesFunction(
                        0, hashMap,
                    ).apply(it) as Collection<*>
                }
        }
        return Single.just(productList.products.toMutableList())
    }

    override fun onResult(bundle: Bundle, requestKey: String) {
        when (this.kind) {
            2 -> {
                // A missing dialog_ok key counts as a cancel.
                val okClicked: Boolean = bundle.getBoolean("dialog_ok", false)
                val componentType = InteractionEvent.ComponentType.BUTTON
                if (okClicked) {
                    Analytics.trackInteraction("confirm-direct-debit-delete", componentType, null)
                    val impl = (this.target as AgreementDetailFragment).presenter as AgreementEditPresenterImpl
                    impl.view().showLoading()
                    // Any earlier termination subscription is disposed and cleared before the new
                    // request, so at most one terminateAgreement call stays subscribed on this
                    // presenter.
                    val disposable = impl.subscription
                    if (disposable != null) {
                        disposable.dispose()
                    }
                    impl.subscription = null
                    val agreement = impl.agreement
                    val singleOf = impl.service.terminateAgreement(agreement)
                    // Success is handled by CallbackHandler2 kind 4 on the main thread. The error
                    // lambda touches the view only while it is attached.
                    impl.subscription = SchedulerHelper.applySchedulers(singleOf, singleOf, AndroidSchedulers.mainThread())
                        .subscribe(CallbackHandler2(4, impl)) { error ->
                            // As the presenter's own update: the loading state ends and the error code is shown.
                            if (impl.isViewAttached) {
                                impl.view.hideLoading()
                                impl.view.showError(ServiceError.create(error).errorCode)
                            }
                        }
                } else {
                    Analytics.trackInteraction("confirm-direct-debit-cancel", componentType, null)
                }
            }

            else -> {
                // Any other kind handles the agreement screen's result. With both a logout method
                // and a reason set, the presenter logs out; otherwise the hosting activity is
                // finished if there is one.
                val agreementFragment = this.target as AgreementFragment
                val logoutMethod: LogoutMethod? = agreementFragment.logoutMethod
                val logoutReason: LogoutReason? = agreementFragment.logoutReason
                if (logoutMethod == null || logoutReason == null) {
                    val activityOrNull: Activity? = agreementFragment.activityOrNull()
                    if (activityOrNull != null) {
                        activityOrNull.finish()
                    }
                } else {
                    (agreementFragment.presenter as AgreementFragment.AgreementPresenter).logout(logoutMethod, logoutReason)
                }
            }
        }
    }
}
