/*
 * Shows one linked bank product and reloads it on pull-to-refresh. onCreateView inflates a header
 * and a content binding; onViewCreated puts the header into a collapsing top container, sets up
 * the app bar and asks the presenter to load the product named by the "tink_product_id" argument.
 * The presenter's result comes back through showStatus, which fills the header, rebuilds the child
 * fragments for the category and tracks the screen. hideStatus only stops the refresh spinner.
 * Both bindings exist only between onCreateView and onDestroyView.
 */
package nb.features.pfm.productoverview.v2.view

import app.payments.accounts.ProductCategory
import app.analytics2.Analytics
import analytics.AnalyticsKey
import app.analytics2.CustomData
import app.bindings2.ProductHeaderContainerBinding
import app.bindings2.ProductNewFragmentBinding
import bundles.bundleOf
import core.KoinScopes
import app.fragment.HeaderOverlapFragment
import mvp.BasePresenter
import androidx.fragment.app.Fragment
import app.actions.ZeroArgActionDispatcher
import app.product2.TinkProduct
import purchase.PurchasePresenter
import app.ui.status.StatusView
import app.tink.TinkRepository
import tink.product.ui.LoanDetailsFragment2
import tink.product.ui.ProductSummaryFragment
import tink.product.ui.ProductTransactionsFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cydalia.ncc.NccTopHeaderButtonContainer
import nb.common.assets.loan_icons.R as LoanIconsR
import nb.features.pfm.R as PfmR
import nb.features.products_common.R

/**
 * The fragment is its own StatusView, so the presenter reports results straight to these
 * overrides.
 */
class TinkProductOverviewFragment : HeaderOverlapFragment<StatusView, PurchasePresenter>(), StatusView {

    /**
     * Read once on first use. The openers put the ProductCategory itself in the arguments; it
     * throws if the argument is missing or of another type.
     */
    val category: ProductCategory by lazy {
        ZeroArgActionDispatcher(-1, this).invoke() as ProductCategory
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = requireContext()
        NccTopHeaderButtonContainer(context).also {
            // headerBinding was set in onCreateView, so this throws only if that step is skipped.
            it.setContent(requireNotNull(headerBinding).root)
            it.preferredHeight = it.resources.getDimensionPixelSize(R.dimen.product_header_height)
            it.fadeImageOnCollapse = false
            it.collapsing = true

            setHeaderContainer(it, true)
        }

        val appBar = getAppBarViewModel()
        appBar.setActionVisible(true)
        appBar.showBackButton()

        val productPresenter = presenter as PurchasePresenter
        // This throws if the arguments or the product id are missing.
        requireNotNull(requireArguments().getString("tink_product_id")).let(productPresenter::loadProduct)

        // Each refresh reads the id again and repeats the first load.
        binding.refreshLayout.setOnRefreshListener {
            (presenter as PurchasePresenter).loadProduct(requireNotNull(requireArguments().getString("tink_product_id")))
        }
    }

    override fun createPresenter(): PurchasePresenter {
        // The repository comes from this fragment's Koin scope, with no qualifier and no
        // parameters.
        return PurchasePresenter(KoinScopes.getKoinScope(this).get(TinkRepository::class, null, null) as TinkRepository)
    }

    override fun showStatus(product: TinkProduct) {
        // A result can arrive after onDestroyView. At that point contentBinding is null, and
        // binding would throw.
        if (view == null) return
        binding.refreshLayout.isRefreshing = false

        product.toString()

        // CARD gets the card icon and LOAN the loan icon. ACCOUNT and every other category fall
        // back to the generic accounts icon.
        val icon = when (category) {
            ProductCategory.CARD -> PfmR.drawable.thc_credit_card
            ProductCategory.LOAN -> LoanIconsR.drawable.thc_accounts_otherloan
            else -> R.drawable.thc_accounts
        }

        // The top header binding may be absent, and then the title and icon are skipped.
        overlapHelper.binding?.let { topHeader ->
            topHeader.title = product.displayName
            topHeader.setImageSource(icon)
        }

        val header = requireNotNull(headerBinding)
        header.root.tag = product.id
        header.text.text = product.getSummary(requireContext())

        // Replace all currently attached child fragments with the ones for this category
        val transaction = childFragmentManager.beginTransaction()
        // The removals and the adds below share one transaction. Because of that, repeated
        // refreshes swap the children instead of stacking duplicates.
        childFragmentManager.fragments.forEach { existing -> transaction.remove(existing) }

        val fragments = ArrayList<Fragment>()
        // Only CARD, ACCOUNT and LOAN (the categories its openers pass) have layouts. Any other
        // category throws IllegalStateException.
        when (category) {
            ProductCategory.CARD,
            ProductCategory.ACCOUNT -> {
                val summary = ProductSummaryFragment()
                summary.arguments = Bundle().apply {
                    putString("tink_extra_product_id", product.id)
                }
                fragments.add(summary)

                // A missing bank name becomes an empty string. The loan branch passes
                // product.displayName under the same key instead.
                val bankName = arguments?.getString("tink_product_name") ?: ""
                val productType = product.type.name
                val transactions = ProductTransactionsFragment()
                transactions.arguments = bundleOf(
                    "tink_extra_product_id" to product.id,
                    "tink_product_name" to bankName,
                    "tink_product_type" to productType
                )
                fragments.add(transactions)
            }

            ProductCategory.LOAN -> {
                val summary = ProductSummaryFragment()
                summary.arguments = Bundle().apply {
                    putString("tink_extra_product_id", product.id)
                }
                fragments.add(summary)

                // Without productDetails, a loan shows only the summary.
                if (product.productDetails != null) {
                    val loanDetails = LoanDetailsFragment2()
                    loanDetails.arguments = Bundle().apply {
                        putString("tink_extra_product_id", product.id)
                        putString("tink_product_name", product.displayName)
                    }
                    fragments.add(loanDetails)
                }
            }

            else -> error("Unsupported category!")
        }

        // Children are added in list order into the widgets container, with the summary first.
        fragments.forEach { fragment -> transaction.add(binding.widgets.id, fragment) }
        // This commits even after the state has been saved, where commit() would throw. The change
        // may then be lost on restore.
        transaction.commitAllowingStateLoss()

        // The path depends on product.type, not on category. For example, type LOAN gives
        // "/tink/loan", and every other type gives the transactions path.
        val path = when (product.type) {
            app.summary.ProductType.LOAN -> "/tink/loan"
            else -> "/tink/single-account-transactions"
        }
        val custom = CustomData().apply {
            this.putKeyString(AnalyticsKey.WA_TINK_BANK, arguments?.getString("tink_product_name") ?: "")
            this.putKeyString(AnalyticsKey.WA_TINK_PRODUCT_TYPE, product.type.name)
        }
        // Every showStatus call, including each refresh, tracks the screen again.
        Analytics.trackScreen(path, custom, "TINK " + product.type.name, product.id)
    }

    override fun hideStatus() {
        // The safe calls make this do nothing once the view is destroyed.
        contentBinding?.refreshLayout?.isRefreshing = false
    }

    /**
     * Both bindings are set in onCreateView and cleared in onDestroyView.
     */
    var headerBinding: ProductHeaderContainerBinding? = null
    var contentBinding: ProductNewFragmentBinding? = null

    /**
     * This throws IllegalArgumentException outside the view's lifetime.
     */
    val binding: ProductNewFragmentBinding
        get() = requireNotNull(contentBinding)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The header is inflated here but only placed into the top container in onViewCreated.
        headerBinding = ProductHeaderContainerBinding.inflate(inflater, container)
        contentBinding = ProductNewFragmentBinding.inflate(inflater, container)

        binding.refreshLayout.isEnabled = true

        return binding.root
    }

    override fun onDestroyView() {
        // This hides the app bar action that onViewCreated made visible.
        getAppBarViewModel().setActionVisible(false)

        // The bindings are released so they do not outlive the view.
        contentBinding = null
        headerBinding = null

        super.onDestroyView()
    }
}
