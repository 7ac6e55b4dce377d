/*
 * Lists rejected payments through the shared payment-list base class. A RejectedPaymentViewModel
 * is built from injected dependencies and the fragment arguments, and initPresenter sets up the
 * app bar with a back button and the rejected-payments subtitle.
 */
package nb.features.payment.overview.view

import android.os.Bundle
import app.dispatch4.RejectedPaymentViewModel
import base.Presenter
import app.payment.list.AbstractPaymentListFragment
import app.payment.list.AccountPaymentListView
import app.analytics2.ScreenInfo
import faq.model.common.uitoolkit.R
import org.koin.android.ext.android.get

class RejectedPaymentsFragment : AbstractPaymentListFragment<AccountPaymentListView, RejectedPaymentViewModel>(), AccountPaymentListView, ScreenInfo {

    /**
     * Missing arguments are replaced with an empty bundle, so the view model never receives null.
     */
    override fun createPresenter(): RejectedPaymentViewModel = RejectedPaymentViewModel(
        get(),
        get(),
        arguments ?: Bundle.EMPTY,
        get(),
        get(),
        get(),
    )

    override fun initPresenter() {
        getAppBarViewModel().showBackButton()
        getAppBarViewModel().setSubtitleIds(R.string.Payments_Household_Rejected, 0)
    }

    /**
     * The analytics category is fixed and does not depend on the arguments.
     */
    override fun getCategory() = "/payments/rejected-payments"
    override fun getText2(): CharSequence? = null
    override fun getUrl(): String? = null
}
