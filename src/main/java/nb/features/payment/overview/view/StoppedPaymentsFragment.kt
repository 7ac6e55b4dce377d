/*
 * Lists stopped payments through the shared payment-list base class. It builds a
 * StoppedPaymentViewModel from injected dependencies and the fragment arguments, and it sets up
 * the app bar with a back button and the stopped-payments subtitle.
 */
package nb.features.payment.overview.view

import android.os.Bundle
import app.dispatch4.StoppedPaymentViewModel
import base.Presenter
import app.payment.list.AbstractPaymentListFragment
import app.payment.list.LoansPaymentListView
import app.analytics2.ScreenInfo
import faq.model.common.uitoolkit.R
import org.koin.android.ext.android.get

class StoppedPaymentsFragment : AbstractPaymentListFragment<LoansPaymentListView, StoppedPaymentViewModel>(), LoansPaymentListView, ScreenInfo {

    /**
     * An empty bundle stands in for missing arguments, so the view model always gets a non-null
     * bundle.
     */
    override fun createPresenter(): StoppedPaymentViewModel = StoppedPaymentViewModel(
        get(),
        get(),
        arguments ?: Bundle.EMPTY,
        get(),
        get(),
        get(),
    )

    override fun initPresenter() {
        getAppBarViewModel().showBackButton()
        getAppBarViewModel().setSubtitleIds(R.string.Payments_Household_Stopped, 0)
    }

    /**
     * The analytics category is a fixed path.
     */
    override fun getCategory() = "/payments/stopped-payments"
    override fun getText2(): CharSequence? = null
    override fun getUrl(): String? = null
}
