/*
 * Hosts the other-bank transfer result screen. onCreateView reads the transfer, provider name and
 * product from the fragment arguments and hands them to showTransferResult inside a Compose view,
 * whose close button triggers the activity's back press. onViewCreated sets up the activity-scoped
 * app bar and applies edge-to-edge system bar styling. As a ScreenInfo it reports an analytics
 * category picked from whether arguments were supplied.
 */
package app.payments.otherbanktransfer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.SystemBarStyle
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import app.analytics2.ScreenInfo
import app.appbar.AppBarViewModel
import app.common.ComposeView2
import app.common.features.FeatureFlags
import payment.MoneyTransfer
import app.payments.accounts.Product
import app.ui.padding2.EdgeToEdge
import faq.model.common.uitoolkit.R.string as S
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Fragment that displays the result of a completed payment transfer.
 */
class OtherBankTransferFragment : Fragment(), ScreenInfo {
    /**
     * The category depends only on whether an arguments bundle exists. The transfer inside it is
     * not checked, so any non-null bundle reports the success category.
     */
    override fun getCategory(): String =
        if (arguments != null) "payments/other-bank-transfer-success" else "payments/other-bank-transfer-failed"
    override fun getUrl(): String? =
        null
    override fun getText2(): CharSequence? =
        null

    /**
     * Resolved from Koin when the fragment is constructed. Despite its name it holds FeatureFlags
     * and is only passed to EdgeToEdge as featureFlags.
     */
    private val analytics = get<FeatureFlags>()

    /**
     * Scoped to the host activity, so the subtitle and button changes below apply to the app bar
     * that the activity shares.
     */
    private val viewModel: AppBarViewModel by activityViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.apply {
            showActionsSecondary()
            setSubtitleIds(S.Payment_OwnTransfer_Label, 0)
            showCloseButton()
        }

        EdgeToEdge.applyFragmentEdgeToEdge(
            fragment = this,
            featureFlags = analytics,
            statusBarStyle = SystemBarStyle.auto(EdgeToEdge.lightScrim, EdgeToEdge.darkScrim)
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView2.of(this) {
            // BundleCompat reads typed parcelables across API levels. A missing key or missing
            // bundle yields null, which showTransferResult renders as a failed transfer.
            val moneyTransfer = arguments?.let { BundleCompat.getParcelable(it, "extra_money_transfer", MoneyTransfer::class.java) }
            val providerName = arguments?.getString("extra_provider_name")
            val product = arguments?.let { BundleCompat.getParcelable(it, "extra_product", Product::class.java) }

            showTransferResult(moneyTransfer, providerName, product) {
                // Closing the result screen is delegated to the activity's back handling rather
                // than popped here.
                requireActivity().onBackPressed()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
