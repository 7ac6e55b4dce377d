/*
 * Builds the product page for a single loan on top of ProductPageFragment, with LoansPresenter
 * supplying the Product. createTabFragments picks the child fragments from the loan's rules,
 * feature flags and the app variant. bindProduct writes the product into a collapsing header. The
 * header and its binding are created in onCreateView, attached in onViewCreated and cleared in
 * onDestroyView, so bindProduct only works while the view exists. Pull-to-refresh asks the
 * presenter to reload the product, and each bind stops the refresh indicator.
 */
package nb.features.loans.view.v2

import app.analytics2.Analytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.bindings2.ProductHeaderContainerBinding
import com.cydalia.ncc.NccTopHeaderButtonContainer
import edgetoedge.applyFragmentEdgeToEdge
import edgetoedge.setupEdgeToEdge
import app.common.features.FeatureFlags
import app.error.logging.PaddingInsetsListener
import loan.details.FollowingPaymentFragment
import loan.details.LoanConversionBannerFragment
import loan.details.LoanDetailsFragment2
import loan.details.LoanDetailsFragment3
import loan.details.LoanDetailsFragment4
import loan.details.LoanOverviewFragment
import loan.details.LoanOverviewFragment2
import loan.details.LoanTransactionsFragment
import loan.details.NotificationsFragment
import app.portfolio.LoanRules.isDetailsOnlyLoan
import app.portfolio.LoanRules.isEligibleForLoanAction
import app.portfolio.LoanRules.loanIconsByCode
import app.loans2.LoansPresenter
import nb.common.assets.loan_icons.R as LoanIcons
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import nb.features.products_common.R as ProductsCommonResources
import org.koin.android.ext.android.get
import app.product.detail.ProductPresenter
import app.payments.accounts.Product
import products.view.ProductPageFragment
import app.payments.contract.WidgetCallbacks

class LoanProductOverviewFragment: ProductPageFragment<WidgetCallbacks, LoansPresenter>(), WidgetCallbacks {

    /**
     * Non-null only between onCreateView and onDestroyView; bindProduct calls requireNotNull on it
     * and throws outside that window.
     */
    private var binding: ProductHeaderContainerBinding? = null

    private val configManager: FeatureFlags = get()
    private val loanTypeProvider: AppVariant = get()

    /**
     * Limits open tracking to the first bind for each fragment instance; refreshes and later binds
     * do not send it again.
     */
    private var trackingSent = false

    override fun createPresenter(): LoansPresenter = LoansPresenter(
            productService = get(),
            loansService = get(),
            rxBus = get()
    )

    /**
     * Every fragment receives the product id as "loan_id". A details-only loan gets just the
     * details fragment. Other loans get at least four fragments (details, overview, following
     * payment, LoanDetailsFragment3), and up to nine when every optional condition holds. The list
     * is built in the order shown.
     */
    override fun createTabFragments(data: Product): List<Fragment> {
        val productTabs = mutableListOf<Fragment>(
                LoanDetailsFragment2().apply {
                    arguments = Bundle().apply { putString("loan_id", data.id) }
                }
        )

        if (!isDetailsOnlyLoan(data)) {
            productTabs.apply {
                add(LoanOverviewFragment().apply {
                    arguments = Bundle().apply { putString("loan_id", data.id) }
                })

                if (loanTypeProvider.isLoanRefinancingEnabled) {
                    add(LoanConversionBannerFragment().apply {
                        arguments = Bundle().apply { putString("loan_id", data.id) }
                    })
                }

                if (configManager.isEnabled(FeatureFlag.LOAN_OUTSTANDING_PAYMENT_WIDGET))
                    add(LoanDetailsFragment4().apply {
                        arguments = Bundle().apply { putString("loan_id", data.id) }
                    })

                add(FollowingPaymentFragment().apply {
                    arguments = Bundle().apply { putString("loan_id", data.id) }
                })
                // Notifications are added only for this exact variant code.
                if (loanTypeProvider.variantCode == 3) {
                    add(NotificationsFragment().apply {
                        arguments = Bundle().apply { putString("loan_id", data.id) }
                    })
                }
                add(LoanDetailsFragment3().apply {
                    arguments = Bundle().apply { putString("loan_id", data.id) }
                })
                if (isEligibleForLoanAction(data, loanTypeProvider)) {
                    // The transactions fragment receives two more arguments: overTimeData as a
                    // parcelable under "product_category" and productType under "product_code".
                    add(LoanTransactionsFragment().apply {
                        arguments = Bundle().apply {
                            putString("loan_id", data.id)
                            putParcelable("product_category", data.overTimeData)
                            putString("product_code", data.productType)
                        }
                    })
                }
                if (configManager.isEnabled(FeatureFlag.LOAN_REPAYMENT_PLAN_WIDGET))
                    add(LoanOverviewFragment2().apply {
                        arguments = Bundle().apply { putString("loan_id", data.id) }
                    })
            }
        }
        return productTabs
    }


    override fun bindProduct(data: Product) {
        with(data) {

            if (!trackingSent) {
                // requireArguments throws if the fragment has no arguments. The category is the
                // product's display text for the current context.
                Analytics.productOpenTracking("/finances/loan", category = getDisplayText(requireContext()), product = requireArguments().getString("EXTRA_PRODUCT_ID"))
            }
            trackingSent = true
            // Header
            overlapHelper.header?.apply {
                title = data.getSummary(context)
                setImageSource(loanIconsByCode[productType] ?: LoanIcons.drawable.thc_accounts_otherloan)
            }

            requireNotNull(binding).apply {
                // Tags the header root with the product id.
                root.tag = id
                text.text = getSummary(requireContext())
            }

            // Ends the spinner started by pull-to-refresh once the reloaded product has been
            // bound.
            views.refreshLayout.isRefreshing = false
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Attaches the header created in onCreateView, which has already run by this point.
        overlapHelper.header?.let {
            setHeaderContainer(it, removeFromOldView = true)
        }

        applyFragmentEdgeToEdge(configManager)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The extra setup runs after the base class has built its view, because it needs
        // views.refreshLayout and views.root.
        return super.onCreateView(inflater, container, savedInstanceState).also {

            binding = ProductHeaderContainerBinding.inflate(inflater, container)
            // Header
            val customBinding = requireNotNull(binding)

            // Wraps the inflated header binding in a collapsing header with a fixed preferred
            // height, and keeps the image visible while the header collapses.
            overlapHelper.header = NccTopHeaderButtonContainer(requireContext()
            ).apply {
                setContent(customBinding.root)
                preferredHeight = resources.getDimensionPixelSize(ProductsCommonResources.dimen.product_header_height)
                fadeImageOnCollapse = false
                collapsing = true
            }

            views.refreshLayout.setOnRefreshListener {
                // If presenter is null, a pull does not trigger a reload.
                presenter?.loadProduct(refresh = true)
            }
            views.refreshLayout.isEnabled = true

            views.root.setupEdgeToEdge(configManager, PaddingInsetsListener(0))
        }
    }

    override fun onDestroyView() {
        // Dropped before super so no reference to the destroyed view hierarchy survives; a later
        // bindProduct would throw at requireNotNull.
        binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()

        val appBar = appBarViewModel
        // Re-applied on every start, because the shared app bar may have been changed by another
        // screen while this one was stopped.
        appBar.setActionVisible(visible = true)
        appBar.showBackButton()
    }

}
