/*
 * Builds a card that stacks several payment widgets vertically, each as a child fragment, with a
 * separator fragment between each pair. The presenter is a PaymentFeaturesModel built from Koin
 * dependencies. Once the view exists, it launches publishAllowed when four conditions all hold:
 * the CYTEZO_FROM_PAYMENT flag is on, the CYTEZO_UI remote config has expired, callbacks are
 * present and the variant is unrestricted. In every other case it publishes false. showWidgets
 * clears the earlier children and adds the chosen widgets in a single fragment transaction.
 */
package garletra

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import services.AvailabilityChecker
import app.fragment.BaseMvpFragment
import app.payment.beneficiaries.SavedBeneficiariesFragment
import app.directdebit3.DirectDebitFragment
import app.einvoice2.EInvoiceFragment
import app.compose.settings.ExpensesChartScreen
import app.common.features.FeatureFlags
import mvp.Presenter
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import nb.features.payment.R
import org.koin.android.ext.android.get
import org.koin.java.KoinJavaComponent
import app.binding.StackedLinearBinding
import app.config.filters.PaymentActionFetcher
import app.config.filters.publishAllowed
import kotlinx.coroutines.launch
import app.config.filters.PaymentFeaturesModel
import permissions.UserAuthorisationPermissions
import app.remoteconfig.ItemStore
import app.remoteconfig.RemoteConfigKey
import app.payment.list.SeparatorFragment
import app.einvoice4.SubscriptionsFragment
import payment.topup.PaymentTopupFragment
import app.bindings2.ProductWidgetCardBinding
import androidx.fragment.app.Fragment

class PaymentWidgetGroupFragment : BaseMvpFragment<PaymentWidgetGroupView, PaymentFeaturesModel>, PaymentWidgetGroupView {
    /**
     * Resolved in the constructor; showWidgets leaves out direct debits when its variantCode is 0.
     */
    val config: AppVariant
    /**
     * Set in onCreateView and cleared in onDestroyView; showWidgets throws IllegalStateException
     * when it is missing.
     */
    var binding: StackedLinearBinding? = null

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val paymentFeaturesModel = presenter as PaymentFeaturesModel
        if (paymentFeaturesModel.features.isEnabled(FeatureFlag.CYTEZO_FROM_PAYMENT)) {
            if (paymentFeaturesModel.remoteConfigManager.isExpired(RemoteConfigKey.CYTEZO_UI) && paymentFeaturesModel.callbacks != null && !paymentFeaturesModel.variant.isRestricted) {
                // launch returns at once, and publishAllowed runs later in the model's own
                // coroutine scope.
                paymentFeaturesModel.coroutineScope.launch { paymentFeaturesModel.publishAllowed() }
                return
            }
        }
        paymentFeaturesModel.publishState(false)
    }

    override fun createPresenter(): PaymentFeaturesModel {
        return PaymentFeaturesModel(
            get<FeatureFlags>(),
            get<ItemStore>(),
            get<AppVariant>(),
            get<UserAuthorisationPermissions>(),
            get<PaymentActionFetcher>(),
            KoinJavaComponent.get<AvailabilityChecker>(AvailabilityChecker::class.java)
        )
    }

    override fun showWidgets(showDirectDebits: Boolean, showEInvoices: Boolean, showBeneficiaries: Boolean, showTopup: Boolean, showSubscriptions: Boolean, showExpenses: Boolean) {
        // Fragment transactions cannot be committed after the state is saved, so the call is
        // dropped at that point.
        if (isStateSaved) {
            return
        }
        val transaction = T2.a_2(childFragmentManager)
        // Each existing child fragment is handed to this same transaction, and the container's
        // views are removed, so widgets from an earlier call are not kept next to the new ones.
        for (fragment in childFragmentManager.fragments) {
            transaction.o(fragment)
        }
        (binding ?: throw IllegalStateException()).bottom.removeAllViews()
        // Only direct debits and beneficiaries receive this shared bundle, which copies
        // FORCE_REFRESH from this fragment's arguments and defaults to false.
        val bundle = Bundle()
        bundle.putBoolean("FORCE_REFRESH", arguments?.getBoolean("FORCE_REFRESH") ?: false)
        // Widgets are collected in this order: direct debits, e-invoices, subscriptions,
        // beneficiaries, expenses, top-up. This differs from the order of the parameters.
        val destinations = ArrayList<Fragment>()
        if (showDirectDebits) {
            // Direct debits also need a nonzero variant code, so showDirectDebits alone is not
            // enough.
            if (config.variantCode() != 0) {
                val directDebitFragment: Fragment = DirectDebitFragment()
                directDebitFragment.arguments = bundle
                destinations.add(directDebitFragment)
            }
        }
        if (showEInvoices) {
            destinations.add(EInvoiceFragment())
        }
        if (showSubscriptions) {
            destinations.add(SubscriptionsFragment())
        }
        if (showBeneficiaries) {
            val beneficiariesFragment: Fragment = SavedBeneficiariesFragment()
            beneficiariesFragment.arguments = bundle
            destinations.add(beneficiariesFragment)
        }
        if (showExpenses) {
            destinations.add(ExpensesChartScreen())
        }
        if (showTopup) {
            destinations.add(PaymentTopupFragment())
        }
        // A separator goes between each pair of consecutive widgets.
        destinations.forEachIndexed { index, fragment ->
            transaction.b((binding ?: throw IllegalStateException()).bottom.id, fragment)
            // With three widgets, separators follow indexes 0 and 1 only, which gives two
            // separators and none after the last widget.
            if (index != destinations.size - 1) {
                transaction.e((binding ?: throw IllegalStateException()).bottom.id, SeparatorFragment(), null, 1)
            }
        }
        transaction.i()
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        // Inflated without a parent because the layout is placed inside a widget card below, and
        // the card's root is what the fragment returns.
        val view = inflater.inflate(R.layout.payment_widget_group_fragment, null, false)
            ?: throw NullPointerException("rootView")
        val layout = view as LinearLayout
        // The same LinearLayout serves as both root and bottom, so widgets are added straight into
        // it.
        binding = StackedLinearBinding(layout, layout)
        val binding2 = ProductWidgetCardBinding.inflate(LayoutInflater.from(layout.context))
        binding2.widgetCard.addView(layout)
        val root = binding2.root
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * config is read from Koin when the fragment is constructed, so it is set before any lifecycle
     * callback runs.
     */
    constructor() {
        this.config = get<AppVariant>()
    }
}
