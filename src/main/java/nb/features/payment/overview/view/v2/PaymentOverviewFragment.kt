package nb.features.payment.overview.view.v2

import E3.b_2
import T2.a_2
import T2.g_2
import app.analytics2.ScreenInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import base.Presenter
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
import presentation.OverviewPresenter
import app.statements.PullRefreshCallback
import app.statements.PullToRefreshListener
import garletra.PaymentWidgetGroupFragment
import com.cydalia.ncc.R as NccR
import faq.model.common.uitoolkit.R as CommonR
import nb.features.products_common.R as ProductsCommonR
import app.appbar.appBar

class PaymentOverviewFragment : HeaderOverlapFragment(), PullRefreshCallback, ScreenInfo {

    private val accountService: FeatureFlags = get()

    private val appConfig: AppVariant = get()

    private val eligibilityChecker: UserAuthorisationPermissions = get()

    /**
     * The presenter is later cast to OverviewPresenter, so returning any other type makes that
     * cast throw ClassCastException.
     */
    override fun createPresenter(): Presenter {
        return OverviewPresenter()
    }

    override fun ms(savedInstanceState: Bundle?) {
        super.ms(savedInstanceState)
        b_2.g(this, "request_cytezo_entry_key", ResultOrTextLambda(this))
    }

    override fun os(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val root = inflater.inflate(R.layout.payment_overview_fragment, container, false)
        // Verify the required child views before building the binding
        var viewId = R.id.loading_screen
        // viewId is updated before each lookup, so the final exception names the first child view
        // that was not found.
        if (b_2.c<NccLoadingScreen>(root, viewId) != null) {
            viewId = R.id.payment_widgets
            val widgets = b_2.c<LinearLayout>(root, viewId)
            if (widgets != null) {
                // The layout's root must itself be a SwipeRefreshLayout, because it serves as both
                // the root and the refresh layout of the binding.
                val refreshLayout = root as SwipeRefreshLayout
                binding = ScreenHost(refreshLayout, widgets, refreshLayout)

                val headerView = inflater.inflate(R.layout.payment_header_container, container, false)
                if (headerView == null) {
                    throw NullPointerException("rootView")
                }
                // The header layout's root must be a TextView, because the same view fills both
                // fields of the binding.
                val headerText = headerView as TextView
                headerBinding = TextPairBinding(headerText, headerText)

                val headerContainer = NccTopHeaderButtonContainer(Is())
                headerContainer.setContent((headerBinding ?: throw IllegalStateException()).container)
                headerContainer.setPreferredHeight(
                    headerContainer.resources.getDimensionPixelSize(
                        R.dimen.payment_header_height
                    )
                )
                headerContainer.setFadeImageOnCollapse(false)
                headerContainer.setCollapsing(true)
                // The header setup elsewhere in this class runs only through
                // overlapHelper.headerContainer, so none of it happens if this assignment is
                // skipped.
                overlapHelper.headerContainer = headerContainer
                EdgeToEdge.setupEdgeToEdge((binding ?: throw IllegalStateException()).root, accountService) {}

                return (binding ?: throw IllegalStateException()).root
            }
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(viewId))
    }

    override fun Bs(view: View, savedInstanceState: Bundle?) {
        super.Bs(view, savedInstanceState)

        overlapHelper.headerContainer?.run {
            val r = resources
            setTitle(r.getString(CommonR.string.G_Household_Payments_Mobile))
            setImageSource(ProductsCommonR.drawable.thc_payments)
        }

        (headerBinding ?: throw IllegalStateException()).text2.text = Ur().getString(CommonR.string.G_Household_Payments_Mobile)

        overlapHelper.headerContainer?.run {
            setHeaderContainer(this, true)
            (layoutParams as ViewGroup.MarginLayoutParams).leftMargin = 0
            // Reassigning layoutParams makes the view request a new layout, which changing the
            // margin in place does not do.
            layoutParams = this.layoutParams

            findViewById<View>(NccR.id.header_container).run {
                // Only the left padding is cleared, and top, right and bottom keep their current
                // values.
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
            setOnRefreshListener(PullToRefreshListener(this, this@PaymentOverviewFragment))
        }

        appBar.run {
            showBackButton()
            setActionVisible(true)
        }
        (presenter as OverviewPresenter).run {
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

        if (gs()) return

        val transaction = a_2(Qr())

        Qr().c.f().forEach { old ->
            transaction.o(old)
        }

        val args = Bundle().apply {
            // Three of the child fragments get this flag, while PaymentButtonsWidgetFragment and
            // DirectDebitGroupFragment get no arguments.
            putBoolean("FORCE_REFRESH", isRefreshing)
        }

        val fragments = mutableListOf<g_2>().apply {
            add(DorriTixFragment().apply { Ms(args) })
            add(PaymentButtonsWidgetFragment())
            add(PaymentsOverviewFragment().apply { Ms(args) })
            add(PaymentWidgetGroupFragment().apply { Ms(args) })
            // The direct debit group is included only when the variant id is 0 and the payments
            // read rule passes.
            if (appConfig.variantId() == 0) {
                if (PermissionRules.canReadPayments(eligibilityChecker, appConfig)) {
                    add(DirectDebitGroupFragment())
                }
            }
        }

        // Fragments are passed in list order, all with the same widgets container id.
        fragments.forEach { new ->
            transaction.b((binding ?: throw IllegalStateException()).widgets.id, new)
        }

        transaction.i()
    }

    override fun qs() {
        appBar.setActionVisible(false)
        // Once these are cleared, every binding or headerBinding access guarded by an elvis throw
        // fails with IllegalStateException until os assigns them again.
        binding = null
        headerBinding = null
        super.qs()
    }
    private var binding: ScreenHost? = null
    private var headerBinding: TextPairBinding? = null

}
