/*
 * Builds a small payment top-up widget with one tappable item per method and lets a presenter
 * decide which ones appear. onCreateView inflates the layout and keeps the root and both items in
 * a binding, which onDestroyView clears. onViewCreated reads the presenter's two enabled flags and
 * calls the view methods. Those methods either attach click handlers that forward to the presenter
 * and make an item visible, or collapse the whole widget when neither flag is set.
 */
package payment.topup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.binding.PaymentTopupBinding
import app.common.features.FeatureFlags
import app.config.filters.PaymentActionFetcher
import app.config.filters.PaymentTopupPresenter
import app.fragment.BaseMvpFragment
import app.products.setContentDescriptionFromResource
import app.remoteconfig.ItemStore
import app.ui6.ViewClickBinder
import com.cydalia.ncc.NccSingleTextItem
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R
import nb.features.payment.R as PaymentR
import org.koin.android.ext.android.get
import permissions.UserAuthorisationPermissions

class PaymentTopupFragment :
    BaseMvpFragment<PaymentTopupView, PaymentTopupPresenter>(),
    PaymentTopupView {

    /**
     * Resolved from Koin when the fragment instance is constructed, and later passed to the
     * presenter in createPresenter.
     */
    val variant: AppVariant = get()
    private var binding: PaymentTopupBinding? = null

    override fun createPresenter(): PaymentTopupPresenter {
        val features = get<FeatureFlags>()
        val remoteConfigManager = get<ItemStore>()
        val userAuPerms = get<UserAuthorisationPermissions>()
        val paymentActionFetcher = get<PaymentActionFetcher>()
        return PaymentTopupPresenter(features, remoteConfigManager, variant, userAuPerms, paymentActionFetcher)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent, so the root is attached by the caller. The root must be a
        // LinearLayout because it is cast below; any other type throws ClassCastException.
        val view = inflater.inflate(PaymentR.layout.payment_mobile_topup_and_siirto_widget, null)
        // Both items are required. A missing ID fails at once, with the resource name in the
        // message.
        val mobilePay = view.findViewById<NccSingleTextItem?>(PaymentR.id.mobile_pay)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(PaymentR.id.mobile_pay))
        val siirto = view.findViewById<NccSingleTextItem?>(PaymentR.id.siirto)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(PaymentR.id.siirto))
        (view as LinearLayout).let { mainView ->
            binding = PaymentTopupBinding(mainView, mobilePay, siirto)
            return mainView
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding ?: throw IllegalStateException()).siirto.setContentDescriptionFromResource(R.string.G_PayWithSiirto)
        (binding ?: throw IllegalStateException()).mobilePay.setContentDescriptionFromResource(R.string.G_PayWithMobilePay)

        // Show each available top-up method; hide the whole widget when none is available.
        var anyTopupShown = false
        // Example: with mobilePayEnabled false and siirtoEnabled true, only the Siirto item is
        // shown and the widget stays. With both false, anyTopupShown stays false, so
        // hideTopupViews collapses the root.
        if (presenter.mobilePayEnabled) {
            presenter.view.showMobilePay()
            anyTopupShown = true
        }
        if (presenter.siirtoEnabled) {
            presenter.view.showSiirto()
            anyTopupShown = true
        }
        if (!anyTopupShown) {
            presenter.view.hideTopupViews()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references. Any show method called after this throws
        // IllegalStateException.
        binding = null
    }

    override fun showMobilePay() {
        (binding ?: throw IllegalStateException()).mobilePay.run {
            ViewClickBinder.bind(this) {
                presenter.onMobilePayClicked()
            }
            visibility = View.VISIBLE
        }
    }

    override fun showSiirto() {
        (binding ?: throw IllegalStateException()).siirto.run {
            ViewClickBinder.bind(this) {
                presenter.onSiirtoClicked()
            }
            visibility = View.VISIBLE
        }
    }

    override fun hideTopupViews() {
        // GONE removes the fragment's root from layout so it takes no space. Nothing happens when
        // the fragment has no view.
        view?.visibility = View.GONE
    }
}
