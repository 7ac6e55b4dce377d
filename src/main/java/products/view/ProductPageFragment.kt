/*
 * Hosts a product's detail page. It reads the product id from its arguments, asks the presenter to
 * open that product, and swaps in tab fragments once the product is loaded. Subclasses supply
 * bindProduct and createTabFragments. The companion's create picks the concrete fragment by
 * category and stores the id that onViewCreated requires. Loading, error and content visibility go
 * through the binding, which exists only between onCreateView and onDestroyView.
 */
package products.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.bindings2.ProductNewFragmentBinding
import app.payments.accounts.Product
import app.payments.accounts.ProductCategory
import app.product.detail.ProductPresenter
import app.session2.checks.isConnected
import app.fragment.HeaderOverlapFragment
import app.ui6.FragmentType
import faq.model.common.uitoolkit.R

public abstract class ProductPageFragment<V : ProductPageView, P : ProductPresenter<V>> :
    HeaderOverlapFragment<V, P>(),
    ProductPageView {

    private var binding: ProductNewFragmentBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A fragment not built through create has no id and fails here.
        val productId = requireArguments().getString(EXTRA_PRODUCT_ID)
            ?: throw IllegalStateException("missing product id")
        presenter.openProduct(productId)
    }

    /**
     * Hides the widgets and the spinner, shows the card with a message chosen by connectivity, and
     * stops any pull-to-refresh indicator.
     */
    final override fun showError() {
        views.widgets.isVisible = false
        views.loadingScreen.isVisible = false

        views.card.isVisible = true
        views.error.setErrorLabel(
            getString(
                if (requireContext().isConnected())
                    R.string.G_InformationCannotBeShown
                else
                    R.string.error_no_internet_connection
            )
        )
        views.refreshLayout.isRefreshing = false
    }

    /**
     * Throws while no view exists, that is before onCreateView and after onDestroyView.
     */
    protected val views: ProductNewFragmentBinding get() = binding ?: throw IllegalStateException()

    /** [views] for helpers outside the page (its pull-to-refresh listener); the same lifetime. */
    fun requireBinding(): ProductNewFragmentBinding = views

    protected abstract fun bindProduct(product: Product)

    protected abstract fun createTabFragments(
        product: Product
    ): List<Fragment>

    final override fun onProductLoaded(product: Product) {
        // Committing a fragment transaction after state is saved would throw, so a late result is
        // dropped.
        if (isStateSaved) return
        bindProduct(product)
        views.widgets.isVisible = true
        val fragmentManager: FragmentManager = childFragmentManager
        // Replaces the previously shown tab fragments with the ones for this product.
        fragmentManager.beginTransaction().apply {
            // Every child fragment is removed, not only earlier tabs. The new tabs are then added
            // to the widgets container in list order.
            fragmentManager.fragments.forEach {
                remove(it)
            }
            createTabFragments(product).forEach {
                add(
                    views.widgets.id,
                    it
                )
            }
            commit()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Pull-to-refresh starts disabled.
        binding = ProductNewFragmentBinding.inflate(inflater, container).apply {
            refreshLayout.isEnabled = false
        }
        return views.root
    }

    override fun onDestroyView() {
        // This step must come before the binding is cleared, because views throws once binding is
        // null.
        views.refreshLayout.isEnabled = false
        binding = null
        super.onDestroyView()
    }

    final override fun hideLoading() {
        views.loadingScreen.isVisible = false
        views.refreshLayout.isRefreshing = false
    }

    final override fun hideFailedError() {
        views.card.isVisible = false
    }

    final override fun showLoading() {
        views.loadingScreen.isVisible = true
    }

    companion object {

        private const val EXTRA_PRODUCT_ID = "EXTRA_PRODUCT_ID"

        @JvmStatic
        fun create(
            productId: String,
            productCategory: ProductCategory
        ): Fragment = when (productCategory) {
            // Only account, card and loan categories have a page; any other category throws.
            ProductCategory.ACCOUNT -> FragmentType.ACCOUNT_OVERVIEW_FRAGMENT_V2.createFragment()
            ProductCategory.CARD -> FragmentType.CARD_OVERVIEW_FRAGMENT_V2.createFragment()
            ProductCategory.LOAN -> FragmentType.LOAN_OVERVIEW_FRAGMENT_V2.createFragment()
            else -> throw IllegalArgumentException("Unsupported category: $productCategory")
        }
            .apply {
                // The id is stored under the key that onViewCreated reads.
                arguments = bundleOf(
                    EXTRA_PRODUCT_ID to productId
                )
            }
    }
}
