/*
 * Shows the upcoming-payments list using the base-class adapter setup and adds one change: a tap
 * on a payment row opens its details. The presenter's dependencies come from the Koin scope, and
 * the fragment arguments fall back to an empty Bundle. The app bar shows a back button and the
 * upcoming subtitle.
 */
package nb.features.payment.overview.view

import adapter.AdapterRegistry
import android.os.Bundle
import app.analytics2.ScreenInfo
import app.common.features.FeatureFlags
import app.compose.core.getKoinScope
import app.dispatch4.ConfirmedPaymentsPresenter
import app.mvp.Presenter
import app.loan.invoice.Transfer
import app.payment.list.AbstractPaymentListFragment
import app.payment.list.PaymentItem
import app.payment.list.PaymentResultCallback
import app.personalization2.PersonalizationSettingsSource
import app.product.ProductService
import data.repo.TransactionRepository
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R

class UpcomingPaymentsFragment : AbstractPaymentListFragment<PaymentResultCallback, ConfirmedPaymentsPresenter>(), PaymentResultCallback, ScreenInfo {

    /**
     * Bundle.EMPTY is passed when the fragment has no arguments.
     */
    override fun createPresenter(): ConfirmedPaymentsPresenter =
        ConfirmedPaymentsPresenter(
            getKoinScope().get<TransactionRepository>(),
            getKoinScope().get<ProductService>(),
            arguments ?: Bundle.EMPTY,
            getKoinScope().get<AppVariant>(),
            getKoinScope().get<FeatureFlags>(),
            getKoinScope().get<PersonalizationSettingsSource>(),
        )

    /** A payment's row opens its details. */
    override fun createPaymentAdapterBuilder(): AdapterRegistry = super.createPaymentAdapterBuilder().apply {
        // Only items that are a Transfer open details; for any other item the safe cast yields
        // null and the tap does nothing.
        setClickListener(PaymentItem::class.java) { _, item -> (item as? Transfer)?.let { openPaymentDetails(it) } }
    }

    override fun getText2(): CharSequence? {
        return null
    }

    override fun getCategory(): String {
        return "/payments/upcoming-payments"
    }

    override fun initPresenter() {
        getAppBarViewModel().apply {
            showBackButton()
            setSubtitleIds(R.string.Payments_Household_Upcoming, 0)
        }
    }

    override fun getUrl(): String? {
        return null
    }
}
