/*
 * Builds the payments overview screen: a swipe-to-refresh layout whose widget container holds
 * child fragments, under a collapsing header container kept on overlapHelper. onCreateView
 * inflates and checks the layout, then creates the binding and the header. onViewCreated fills in
 * the header, attaches the refresh listener, configures the app bar and calls setRefreshing(false)
 * through the presenter's view. setRefreshing swaps every child fragment in one transaction,
 * passing the refresh flag as the FORCE_REFRESH argument. Both binding fields live from
 * onCreateView until onDestroyView.
 */
package nb.features.payment.overview.view.v2

import app.analytics2.ScreenInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import bindings.ScreenHost
import app.binding.TextPairBinding
import payment.buttons.PaymentButtonsWidgetFragment
import app.mellenix.ui.ResultOrTextLambda
import com.cydalia.ncc.NccLoadingScreen
import com.cydalia.ncc.NccTopHeaderButtonContainer
import app.directdebit3.DirectDebitGroupFragment
import app.dispatch8.PaymentsOverviewFragment
import app.common.features.FeatureFlags
import app.fragment.HeaderOverlapFragment
import nb.common.config.AppVariant
import nb.features.payment.R
import org.koin.android.ext.android.get
import app.ui.padding2.EdgeToEdge
import dorritix.DorriTixFragment
import permissions.PermissionRules
import permissions.UserAuthorisationPermissions
import app.payments.PaymentOverviewPresenter
import app.statements.PullRefreshCallback
import app.statements.PullToRefreshListener
import garletra.PaymentWidgetGroupFragment
import com.cydalia.ncc.R as NccR
import faq.model.common.uitoolkit.R as CommonR
import nb.features.products_common.R as ProductsCommonR
import app.appbar.appBar
import androidx.viewbinding.ViewBindings

class PaymentOverviewFragment : HeaderOverlapFragment<PullRefreshCallback, PaymentOverviewPresenter>(), PullRefreshCallback, ScreenInfo {

    /**
     * Its only use is as an argument to EdgeToEdge.setupEdgeToEdge in onCreateView.
     */
    private val accountService: FeatureFlags = get()

    private val appConfig: AppVariant = get()

    /**
     * Its only use is in setRefreshing, to decide whether DirectDebitGroupFragment is added.
     */
    private val eligibilityChecker: UserAuthorisationPermissions = get()

    /** Where the result snackbar of ResultOrTextLambda is shown: this screen's view. */
    val snackbarAnchor: View?
        get() = view

    /**
     * The presenter is later cast to PaymentOverviewPresenter (PullToRefreshListener), so returning
     * any other type makes that cast throw ClassCastException.
     */
    override fun createPresenter(): PaymentOverviewPresenter {
        return PaymentOverviewPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listener is registered in onCreate rather than with the view. Each result posted
        // under this key is handed to a ResultOrTextLambda built with this fragment.
        val resultListener = ResultOrTextLambda(this)
        setFragmentResultListener("request_cytezo_entry_key") { key, bundle -> resultListener(key, bundle) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val root = inflater.inflate(R.layout.payment_overview_fragment, container, false)
        // Verify the required child views before building the binding
        var viewId = R.id.loading_screen
        // viewId records which lookup is in progress. If loading_screen is missing, the final
        // throw names loading_screen. If it is present but payment_widgets is missing, the throw
        // names payment_widgets.
        if (ViewBindings.findChildViewById<NccLoadingScreen>(root, viewId) != null) {
            viewId = R.id.payment_widgets
            val widgets = ViewBindings.findChildViewById<LinearLayout>(root, viewId)
            if (widgets != null) {
                // The layout root must be a SwipeRefreshLayout, or this cast throws
                // ClassCastException. The same instance is passed as two of the ScreenHost
                // arguments.
                val refreshLayout = root as SwipeRefreshLayout
                binding = ScreenHost(refreshLayout, widgets, refreshLayout)

                val headerView = inflater.inflate(R.layout.payment_header_container, container, false)
                if (headerView == null) {
                    throw NullPointerException("rootView")
                }
                // The header layout root is one TextView used for both slots of TextPairBinding,
                // so writing to second in onViewCreated sets text on this same view.
                val headerText = headerView as TextView
                headerBinding = TextPairBinding(headerText, headerText)

                val headerContainer = NccTopHeaderButtonContainer(requireContext())
                headerContainer.setContent((headerBinding ?: throw IllegalStateException()).root)
                // preferredHeight is a pixel size read from a dimension resource.
                headerContainer.preferredHeight =
                    headerContainer.resources.getDimensionPixelSize(
                        R.dimen.payment_header_height
                    )
                headerContainer.fadeImageOnCollapse = false
                headerContainer.collapsing = true
                // Stored on overlapHelper so that onViewCreated can reach the header through
                // overlapHelper.headerContainer.
                overlapHelper.headerContainer = headerContainer
                // The lambda ignores its three arguments and returns false for every call.
                EdgeToEdge.setupEdgeToEdge((binding ?: throw IllegalStateException()).root, accountService) { _, _, _ -> false }

                return (binding ?: throw IllegalStateException()).root
            }
        }
        // Reached only when one of the two child lookups returned null.
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(viewId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        overlapHelper.headerContainer?.run {
            val r = resources
            title = r.getString(CommonR.string.G_Household_Payments_Mobile)
            setImageSource(ProductsCommonR.drawable.thc_payments)
        }

        (headerBinding ?: throw IllegalStateException()).second.text = requireContext().getString(CommonR.string.G_Household_Payments_Mobile)

        // Reassigning layoutParams after zeroing leftMargin makes the view pick up the changed
        // margin.
        overlapHelper.headerContainer?.run {
            setHeaderContainer(this, true)
            (layoutParams as ViewGroup.MarginLayoutParams).leftMargin = 0
            layoutParams = this.layoutParams

            // Only the left padding of the inner header_container view is cleared; the top, right
            // and bottom padding keep their values.
            findViewById<View>(NccR.id.header_container).run {
                setPadding(
                    0,
                    paddingTop,
                    paddingRight,
                    paddingBottom
                )
            }
        }

        (binding ?: throw IllegalStateException()).refreshLayout.run {
            isEnabled = true
            // Inside run, this is the SwipeRefreshLayout, so the listener receives the layout
            // together with this fragment as its PullRefreshCallback.
            setOnRefreshListener(PullToRefreshListener(this, this@PaymentOverviewFragment))
        }

        appBar.run {
            showBackButton()
            setActionVisible(true)
        }
        (presenter as PaymentOverviewPresenter).run {
            // The presenter is cast and told, through view(), to set refreshing to false, which is
            // the screen's non-forced starting state.
            view().setRefreshing(false)
        }
    }

    override fun getText2(): CharSequence? {
        return null
    }

    override fun getCategory(): String {
        return "/payments/payments-overview"
    }

    override fun getUrl(): String? {
        return null
    }

    override fun setRefreshing(isRefreshing: Boolean) {

        // Child fragments cannot be replaced once the state is saved.
        if (isStateSaved) return

        // Removing the old children and adding the new ones in one transaction means they commit
        // together, and commit() runs it asynchronously on the main thread.
        val transaction = childFragmentManager.beginTransaction()

        childFragmentManager.fragments.forEach { old ->
            transaction.remove(old)
        }

        // One Bundle instance is shared by the three fragments that receive arguments.
        // PaymentButtonsWidgetFragment and DirectDebitGroupFragment get no arguments.
        val args = Bundle().apply {
            putBoolean("FORCE_REFRESH", isRefreshing)
        }

        val fragments = mutableListOf<Fragment>().apply {
            add(DorriTixFragment().apply { arguments = args })
            add(PaymentButtonsWidgetFragment())
            add(PaymentsOverviewFragment().apply { arguments = args })
            add(PaymentWidgetGroupFragment().apply { arguments = args })
            // DirectDebitGroupFragment is appended last, and only when variantId() is 0 and
            // PermissionRules.canReadPayments passes. The list order is the order in which the
            // fragments are added to the widgets container.
            if (appConfig.variantId() == 0) {
                if (PermissionRules.canReadPayments(eligibilityChecker, appConfig)) {
                    add(DirectDebitGroupFragment())
                }
            }
        }

        fragments.forEach { new ->
            transaction.add((binding ?: throw IllegalStateException()).widgets.id, new)
        }

        transaction.commit()
    }

    override fun onDestroyView() {
        // Hides the app bar action that onViewCreated made visible.
        appBar.setActionVisible(false)
        // Once these are cleared, every binding or headerBinding access guarded by an elvis throw
        // fails with IllegalStateException until onCreateView assigns them again.
        binding = null
        headerBinding = null
        super.onDestroyView()
    }
    /**
     * Assigned in onCreateView and read through elvis-throw guards everywhere else.
     */
    private var binding: ScreenHost? = null
    private var headerBinding: TextPairBinding? = null

}
