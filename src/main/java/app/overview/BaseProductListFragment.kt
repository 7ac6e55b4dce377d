package app.overview

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import accounts.ProductCategory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.lifecycle.lifecycleScope
import app.catalog.OffersViewModel
import app.common.features.FeatureFlags
import app.display.Displayable
import app.fragment.TopHeaderFragment
import app.otherbanks.OtherBanksLauncher
import app.ui6.FragmentType
import faq.model.common.uitoolkit.FragmentTransactions
import app.overview.databinding.FragmentBaseProductListBinding
import app.payments.accounts.Product
import app.payments.accounts.ProductSubCategory
import app.product2.TinkProduct
import app.ui.items.ProviderStateItem
import app.products2.ProductListTinkData
import app.remoteconfig.ItemStore
import kotlinx.coroutines.launch
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import products.state.FetchFailures
import products.state.ProductListState
import usecase.subcategory.GetProductsBySubCategoryUseCaseResponse

/**
 * Product list of one or more categories (accounts, loans ...) drawn with Compose inside a
 * pull-to-refresh layout. The subclass names its categories and view model and renders the lists;
 * this class owns the binding, collects the view model's state while STARTED (see
 * [StartedStateCollector2]) and shows the loading indicator.
 */
abstract class BaseProductListFragment : TopHeaderFragment() {

    abstract val presenter: OffersViewModel

    /** The categories this list shows, in display order. */
    abstract val productCategories: List<ProductCategory>

    /** Builds the header; called from [onViewCreated] once the binding exists. */
    abstract fun setupViews()

    /**
     * Draws the lists. As ProductListScreenLambda calls it: [response] the products per sub
     * category, [showBottomBanners] the state's add-Tink flag, [offers] the offers shown,
     * [shouldShowOffer] the mmf_force_show_secondary_label argument, [isTinkCardEnabled]
     * [isVariantEnabled], [onProductClick] opens a product's page, [onTinkProductClicked] another
     * bank's product (with its provider's name), [onTinkUpdateItemClicked] a provider to update,
     * [onTinkButtonClicked] the Tink consent, [isTinkEnabled] the write permission of the list.
     */
    @Composable
    abstract fun renderProducts(
        response: List<GetProductsBySubCategoryUseCaseResponse>,
        tinkData: ProductListTinkData?,
        showBottomBanners: Boolean,
        offers: ArrayList<Displayable>,
        shouldShowOffer: Boolean,
        isTinkCardEnabled: Boolean,
        onProductClick: (product: Product) -> Unit,
        onTinkProductClicked: (product: TinkProduct, providerName: String) -> Unit,
        onTinkUpdateItemClicked: (provider: ProviderStateItem) -> Unit,
        onTinkButtonClicked: () -> Unit,
        isTinkEnabled: Boolean,
        fetchFailures: FetchFailures,
        buttonContent: @Composable () -> Unit
    )

    @Composable
    abstract fun renderOffers(
        offers: List<Pair<ProductSubCategory, Displayable>>,
        showBottomBanners: Boolean,
        showOffer: Boolean,
        isTinkCardEnabled: Boolean,
        onTinkButtonClicked: () -> Unit
    )

    val featureManager: FeatureFlags by inject()
    val variantConfig: AppVariant by inject()
    val remoteConfigManager: ItemStore by inject()

    /**
     * Re-authenticates an other-bank connection (TinkAuthenticationActivity); a completed one
     * (RESULT_OK) reloads the lists so the refreshed products show.
     */
    val authLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                refresh(true)
            }
        }

    private var _binding: FragmentBaseProductListBinding? = null

    /** Only valid between onCreateView and onDestroyView. */
    val binding: FragmentBaseProductListBinding
        get() = requireNotNull(_binding) { "Binding used outside the view lifecycle" }

    /** True once the view is destroyed; state arriving after that is dropped. */
    val isViewReleased: Boolean
        get() = _binding == null

    /** The view snackbars anchor to. */
    val snackbarView: View
        get() = binding.root

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentBaseProductListBinding.inflate(inflater, container, false)
        _binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        viewLifecycleOwner.lifecycleScope.launch {
            StartedStateCollector2(this@BaseProductListFragment).invoke()
        }
        // The lists load when the screen's view is made (nothing else starts the first load).
        refresh(false)
        // A result from a screen opened here (edit list, consent) shows loading until the new state arrives.
        parentFragmentManager.setFragmentResultListener(REQUEST_REFRESH, viewLifecycleOwner) { key, result ->
            FragmentResultListener(this).invoke(key, result)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /** Shows or hides the pull-to-refresh indicator; ignored without a view. */
    fun setLoading(loading: Boolean) {
        _binding?.refreshLayout?.isRefreshing = loading
    }

    /** Reloads the lists; the view model shows the loading state until they arrive. */
    fun refresh(forceRefresh: Boolean) {
        presenter.refresh(forceRefresh)
    }

    /** The user closed [offer]: the offer service is told and the dismiss is tracked. */
    fun onOfferCloseClicked(offer: Displayable) {
        presenter.onOfferDismissed(offer)
    }

    /** Opens the flow that connects accounts of other banks. */
    fun navigateToOtherBanks() {
        get<OtherBanksLauncher>().show(requireActivity().supportFragmentManager, true)
    }

    /** Whether the last state holds products (full or partial success). */
    fun hasProducts(): Boolean {
        val state = presenter.uiState.value
        return state is ProductListState.SuccessState || state is ProductListState.PartialErrorState
    }

    /** Whether products of other banks (aggregated data) are part of this list. */
    fun isVariantEnabled(): Boolean = featureManager.isEnabled(FeatureFlag.OTHER_BANKS_TRANSFER_IN_ACCOUNT_VIEW)

    /** Whether per-category error messages apply; otherwise one general error is shown. */
    fun isPfmVariant(): Boolean = isVariantEnabled()

    companion object {
        /** Fragment result key that asks the list to show loading while it refreshes. */
        const val REQUEST_REFRESH = "product_list_refresh"

        /** Opens the Tink consent screen (to connect other banks' accounts) from [fragment]'s activity. */
        @JvmStatic
        fun showTinkConsent(fragment: BaseProductListFragment) {
            FragmentTransactions.replaceFragmentAndCommit(
                fragment.requireActivity().supportFragmentManager,
                FragmentType.TINK_CONSENT_FRAGMENT.createFragment()
            )
        }
    }
}
