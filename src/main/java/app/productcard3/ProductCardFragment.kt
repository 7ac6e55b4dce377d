/*
 * Shows one product card as a home-screen widget, with its name, code, balance, icon and a Compose
 * status panel, and switches among loading, error and content layouts. onCreateView inflates the
 * card layout and binds the content row inside it. onViewCreated reads the "product_id" argument;
 * without one it hides the whole view, and with one it hands the id to the ProductCardWidget
 * presenter and starts a load. The presenter then fills the card through the ProductCardView
 * calls, while loadState records the phase that is dispatched to the home edit screen. Both
 * bindings exist only from onCreateView to onDestroyView, so every method that touches views must
 * run inside that span.
 */
package app.productcard3

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import appcore.AppRoute
import app.ui6.ViewClickBinder
import app.card.display.CardStatusContent
import base.Presenter
import app.common.bus.RxBus
import app.widget.autoremoval.ProductCardWidget
import app.card2.Card
import com.cydalia.ncc.R
import app.home.ui2.PieChartItemBinding
import app.home.ui2.ProductWidgetBinding
import app.common.features.FeatureFlags
import homescreen.HomeScreenUtils
import homescreen.ProductWidgetStyles
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.FragmentTransactions
import nb.features.home.view.BaseMvpFragment
import nb.features.home.view.HomeScreenEditView
import nb.features.home.view.HomeWidget
import org.koin.android.ext.android.get
import permissions.UserAuthorisationPermissions
import app.product.ProductService
import products.view.ProductPageFragment
import app.payments.accounts.CardLifecycleState
import app.payments.accounts.Product
import app.payments.accounts.ProductCategory
import app.summary.ProductSource
import theme.AppTheme
import app.tink.TinkRepository
import util.resolveThemeResourceId
import app.personalization.SettingsEntry
import java.math.BigDecimal

class ProductCardFragment : BaseMvpFragment<ProductCardView, ProductCardWidget>(), ProductCardView {

    /**
     * The whole widget layout, read only through getCardBinding, which throws while this is null.
     */
    private var cardBinding: ProductWidgetBinding? = null
    /**
     * Bound to the twoRowProduct row inside cardBinding rather than inflated on its own, so it
     * shares that layout's lifetime.
     */
    private var contentBinding: PieChartItemBinding? = null
    /**
     * True from onCreateView until onDestroyView; hideLoading checks it so it changes the layout
     * only while views exist.
     */
    private var viewCreated = false
    /**
     * Set by setProductName; setProductLabels builds the combined accessibility text only once
     * this is non-null, so the name must arrive before the labels.
     */
    private var productName: String? = null
    private val cardItems = ArrayList<HomeWidget.Item>()
    /**
     * Starts as LOADING; onBack, hideLoading and onPause reset it to LOADING, onRefresh sets ERROR
     * and markSuccess sets SUCCESS, and it is exposed as expectedChangeMode.
     */
    private var loadState = HomeWidget.LoadState.LOADING

    override val pickerOptions: SettingsEntry.WidgetType
        get() = SettingsEntry.WidgetType.PRODUCT_CARD

    override val expectedChangeMode: HomeWidget.LoadState
        get() = loadState

    override val widgetItems: List<HomeWidget.Item>
        get() = cardItems

    /**
     * Derived from whether the error view is shown; it goes through getCardBinding, so it throws
     * when no view exists.
     */
    override val isSavePending: Boolean
        get() = getCardBinding().errorView.visibility == View.VISIBLE

    val isViewCreated: Boolean
        get() = viewCreated

    /** The feature flags of the fragment's scope, which the card status is drawn with. */
    val featureSettings: FeatureFlags
        get() = trackingService

    /**
     * The "product_id" argument, or null when there are no arguments or the key is absent; it
     * doubles as the product id in onViewCreated and itemKey.
     */
    override val title: String?
        get() = arguments?.getString("product_id")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached to the container here, because the framework attaches the returned root
        // itself.
        cardBinding = ProductWidgetBinding.inflate(inflater, container, false)
        // Bound after inflation so that the content binding points into the same view hierarchy as
        // cardBinding.
        contentBinding = PieChartItemBinding.bind(getCardBinding().twoRowProduct.root)
        viewCreated = true
        return getCardBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ProductWidgetStyles.styleProductWidgetCard(view)
        // The cast assumes the presenter is the ProductCardWidget built by createPresenter.
        ViewClickBinder.bindClick(getCardBinding().twoRowProduct.root) {
            (presenter as ProductCardWidget).onProductClicked()
        }
        getCardBinding().errorView.setCellViewBackground(
            requireContext().getDrawable(R.drawable.ncc_widget_content_background)
        )
        // The widget starts in a loading look, with the content container visible and the spinner
        // running, until setViewState changes it.
        getContentBinding().contentContainer.visibility = View.VISIBLE
        getCardBinding().waitAnimation.apply {
            setVisibility(View.VISIBLE)
            start()
        }
        // Once the parent is ready, hideLoading resets the state to LOADING and reloads while
        // bypassing cached products.
        runWhenParentReady {
            hideLoading()
        }
        val productId = title
        // A missing or empty id hides the widget entirely and starts no load.
        if (productId.isNullOrEmpty()) {
            view.visibility = View.GONE
        } else {
            (presenter as ProductCardWidget).apply {
                // The id is set before loadProducts(false) so that the load has a product to
                // fetch.
                this.productId = productId
                loadProducts(false)
            }
            view.tag = productId
        }
    }

    /**
     * Both bindings are dropped before super so that no view stays referenced after the view is
     * destroyed.
     */
    override fun onDestroyView() {
        contentBinding = null
        cardBinding = null
        viewCreated = false
        cardItems.clear()
        super.onDestroyView()
    }

    override fun setProductIcon(iconResId: Int) {
        getContentBinding().iconView.apply {
            setImageResource(iconResId)
            visibility = View.VISIBLE
        }
    }

    override fun onRefresh() {
        // Records ERROR, dispatches it, and switches to the error layout, where the spinner stops
        // and the container is gone.
        loadState = HomeWidget.LoadState.ERROR
        HomeScreenEditView.WidgetLoadStateDispatcher.dispatchLoadState(this, loadState)
        setViewState(1)
        launchLifecycleCoroutine()
    }

    override fun showContent() {
        view?.visibility = View.VISIBLE
        setViewState(2)
    }

    override fun bindCard(card: Card) {
        val context = requireContext()
        // Only ACTIVE and ON_HOLD cards get the theme's primary text colour; any other lifecycle
        // state shows the balance in the disabled colour.
        getContentBinding().primaryValueBalance.setBalanceColor(
            if (card.lifecycleState != CardLifecycleState.ACTIVE && card.lifecycleState != CardLifecycleState.ON_HOLD) {
                R.color.ncc_disabled_text
            } else {
                context.resolveThemeResourceId(
                    R.attr.ncc_primaryText
                )
            },
        )
        getContentBinding().infoCompose.apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, so a
            // recreated view composes afresh.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme(false) {
                    // What ComposableScreen draws: the card's status with this fragment's flags.
                    card.CardStatusContent(featureSettings)
                }
            }
            visibility = View.VISIBLE
        }
    }

    override fun setProductLabels(
        productCode: String,
        productCodeContentDescription: String
    ) {
        getContentBinding().secondaryLabel.setText(productCode)
        // With a name present, the primary label reads "name, description", for example "A, B",
        // and the secondary label is marked not important (2), so the code is not announced twice.
        if (productName != null) {
            getContentBinding().primaryLabel.setContentDescription(
                "$productName, $productCodeContentDescription"
            )
            getContentBinding().secondaryLabel.setImportantForAccessibility(2)
        }
    }

    override fun setProductName(
        product: Product
    ) {
        // The name is stored before it is shown so that a later setProductLabels can include it.
        productName = product.getSummary(requireContext())
        getContentBinding().primaryLabel.setText(productName)
    }

    override fun setBalance(
        remaining: Int,
        blockedAmount: String?,
        balance: BigDecimal?
    ) {
        getContentBinding().primaryValueBalance.updateBalance(
            balance,
            blockedAmount
        )
        // This runs after updateBalance, so the alignment uses the balance view as just updated.
        alignSecondaryLabel(
            getContentBinding().primaryValueBalance,
            getContentBinding().secondaryLabel
        )
        getContentBinding().secondaryValue.apply {
            visibility = View.VISIBLE
            setText(remaining)
        }
    }

    /** The presenter starts a load: the widget shows its loading state. */
    override fun onBack() {
        loadState = HomeWidget.LoadState.LOADING
        setViewState(0)
    }

    /** Loads the card again, bypassing cached products, as the other product widgets do. */
    override fun refresh() {
        (presenter as ProductCardWidget).loadProducts(true)
    }

    /** The id of the card the widget shows (its "product_id" argument). */
    override fun itemKey(): String? = title

    /** The card widget never offers IAV. */
    override fun canShowIav(): Boolean = false

    /**
     * Unlike onBack, this also reloads, and it always forces the reload with loadProducts(true);
     * the layout switch is skipped once views are gone.
     */
    override fun hideLoading() {
        loadState = HomeWidget.LoadState.LOADING
        if (viewCreated) {
            setViewState(0)
        }
        (presenter as ProductCardWidget).loadProducts(true)
    }

    override fun markSuccess() {
        // This only records and dispatches success; the layout changes through showContent.
        loadState = HomeWidget.LoadState.SUCCESS
        HomeScreenEditView.WidgetLoadStateDispatcher.dispatchLoadState(this, loadState)
    }

    override fun showError(
        productId: String,
        isExternal: Boolean
    ) {
        // Yields "" both when the argument is missing and when there are no arguments at all.
        val bankName = arguments?.getString("extra_external_bank_name", "")
            .orEmpty()
        // External products open the Tink overview, tracked with the bank name, while the others
        // open ProductPageFragment; both use the CARD category.
        val replaceTransaction: Fragment = when (isExternal) {
            true -> AppRoute.TINK_PRODUCT_OVERVIEW_FRAGMENT_V2.newFragment().also {
                it.trackProductEvent(
                    bankName,
                    productId,
                    ProductSource.CARD,
                    ProductCategory.CARD
                )
            }

            false -> ProductPageFragment.create(
                productId,
                ProductCategory.CARD
            )
        }
        // Without a non-wrapper parent, the navigation is dropped with no error.
        val parentFragment: Fragment = findNonWrapperParent()
            ?: return
        // The replacement goes through the parent's parentFragmentManager, so the page replaces
        // the screen that hosts the widget.
        FragmentTransactions.replaceFragment(parentFragment.parentFragmentManager, replaceTransaction)
            .j(true, true)
    }

    // 0 = loading, 1 = error, 2 = content
    private fun setViewState(unbindProduct: Int) {
        // Any value other than 0, 1 or 2 changes nothing.
        when (unbindProduct) {
            0 -> {
                getCardBinding().container.visibility = View.VISIBLE
                getCardBinding().waitAnimation.apply {
                    setVisibility(View.VISIBLE)
                    start()
                }
                getContentBinding().primaryValueBalance.updateBalance(null)
                getContentBinding().primaryLabel.text = null
                getContentBinding().secondaryLabel.text = null
                // INVISIBLE rather than GONE keeps the row's space, so the card does not collapse
                // while loading.
                getCardBinding().twoRowProduct.root.visibility = View.INVISIBLE
                getCardBinding().errorView.visibility = View.GONE
            }

            2 -> {
                getCardBinding().container.visibility = View.VISIBLE
                getCardBinding().waitAnimation.apply {
                    stop()
                    visibility = View.GONE
                }
                getCardBinding().twoRowProduct.root.visibility =
                    View.VISIBLE
            }

            1 -> {
                getCardBinding().waitAnimation.stop()
                // Only the container is hidden; the row and the error view keep whatever
                // visibility they had.
                getCardBinding().container.visibility = View.GONE
            }
        }
    }

    /**
     * Pausing returns the widget to the loading layout and reloads without forcing, so cached
     * products may be used.
     */
    override fun onPause() {
        super.onPause()
        setViewState(0)
        loadState = HomeWidget.LoadState.LOADING
        (presenter as ProductCardWidget).loadProducts(false)
    }

    /**
     * Each dependency is resolved from Koin and passed to the widget in constructor order.
     */
    override fun createPresenter(): ProductCardWidget {
        val appVariant: AppVariant = get()
        val featureFlags: FeatureFlags = get()
        val preferences: SharedPreferences = get()
        val widgetType = SettingsEntry.WidgetType.QUICK_ACTIONS
        val productService: ProductService = get()
        val tinkRepository: TinkRepository = get()
        val rxBus: RxBus = get()
        val homeScreenUtils: HomeScreenUtils = get()
        val permissions: UserAuthorisationPermissions = get()
        return ProductCardWidget(
            appVariant,
            featureFlags,
            preferences,
            productService,
            tinkRepository,
            rxBus,
            permissions,
            homeScreenUtils,
        )
    }

    /**
     * requireNotNull throws IllegalArgumentException when it is called outside the view's
     * lifetime.
     */
    private fun getCardBinding(): ProductWidgetBinding =
        requireNotNull(cardBinding)

    private fun getContentBinding(): PieChartItemBinding =
        requireNotNull(contentBinding)

}
