/*
 * Home screen card showing one account's balance, name and code, with loading, loaded and empty
 * states. It reads the account id from its "product_id" argument and creates an
 * AccountProductWidget presenter. The presenter loads products and calls back through the
 * AccountCardsView methods. Bindings exist only between onCreateView and onDestroyView, and the
 * binding accessors throw outside that window. The presenter is registered on its rxBus in
 * onViewCreated once an id is present and unregistered in onDestroyView. updateViewState is the
 * single switch between the three visual states.
 */
package accounts.cards.widget

import android.content.SharedPreferences
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.currentComposer
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.analytics2.Analytics
import app.analytics2.AnalyticsKey
import app.analytics2.CustomData
import app.analytics2.InteractionEvent
import app.factories.formatOrDefault
import app.home.content.ProductType
import app.home.ui2.PieChartItemBinding
import app.home.ui2.ProductWidgetBinding
import app.payments.accounts.Product
import app.payments.accounts.ProductCategory
import app.personalization.SettingsEntry.WidgetType
import app.summary.AccountKind
import app.ui6.AppRoute
import app.ui6.ViewClickBinder
import app.ui.callbacks.ScreenActionDispatcher2
import com.cydalia.ncc.R as NccR
import homescreen.HomeScreenAnalytics
import homescreen.ProductWidgetStyles
import java.math.BigDecimal
import mvp.Presenter
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.R
import nb.features.home.view.BaseMvpFragment
import nb.features.home.view.HomeWidget.WidgetLoadedListener as WidgetListener
import org.koin.android.ext.android.get
import permissions.UserAuthorisationPermissions
import products.view.ProductPageFragment
import quicktransfer2.QuickTransferBottomSheet
import widget.account.AccountProductWidget
import androidx.compose.ui.platform.ViewCompositionStrategy

class ProductAccountWidget :
    BaseMvpFragment<AccountCardsView, AccountProductWidget>(),
    AccountCardsView {

    /**
     * Set in onCreateView and set back to null in onDestroyView; null means there is no view to
     * write to.
     */
    private var mainBinding: ProductWidgetBinding? = null
    var balanceBinding: PieChartItemBinding? = null
    /**
     * True only between onCreateView and onDestroyView. isSavePending and hideLoading read it.
     */
    private var viewCreated=false
    /**
     * Cached by setProductName so setProductCode can build the combined accessibility label, which
     * is skipped while this is still null.
     */
    private var productName:String?=null
    /**
     * While the error view is visible this returns true, and AccountCardLongClickListener then
     * declines to open quick transfer.
     */
    override fun canShowIav(): Boolean = binding.errorView.isVisible
    private val widgetElements = ArrayList<WidgetListener>()
    override val widgetListeners: MutableList<WidgetListener>
        get() = widgetElements

    /**
     * requireNotNull throws once the view is destroyed, so callbacks that can arrive late should
     * check mainBinding first, as bindBalance does.
     */
    val binding: ProductWidgetBinding
        get() = requireNotNull(mainBinding)

    val itemBinding: PieChartItemBinding
        get() = requireNotNull(balanceBinding)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ProductWidgetStyles.styleProductWidgetCard(view)
        ViewClickBinder.bind(binding.twoRowProduct.root, ScreenActionDispatcher2(9, this))
        // A long press may open quick transfer; a plain tap goes through the click binder above.
        binding.twoRowProduct.root.setOnLongClickListener(AccountCardLongClickListener(this))
        binding.errorView.setCellViewBackground(requireContext().getDrawable(NccR.drawable.ncc_widget_content_background))
        binding.waitAnimation.apply {
            isVisible = true
            resumeAnimation()
        }
        // Deferred until the parent is ready, this reload passes true, unlike the false load
        // further down.
        runWhenParentReady { (presenter as AccountProductWidget).loadProducts(true) }
        val productId = title
        // Without an account id the card is hidden and nothing is registered or loaded.
        if (productId.isNullOrEmpty()) {
            view.isVisible = false
            return
        }
        val widget = presenter as AccountProductWidget
        widget.productId = productId
        widget.rxBus.register(widget)
        widget.loadProducts(false)
        val appVariant = get<AppVariant>()
        // The tag uses the same digits-only form as the factory's id match under variant code 2,
        // e.g. "ACC-00 12" becomes "0012".
        view.tag = if (appVariant.code() == 2) productId.replace(Regex("\\D+"), "") else productId
    }

    override val pickerOptions: WidgetType
        get() = WidgetType.PRODUCT_ACCOUNT

    override fun onBack() {
        updateViewState(STATE_LOADING)
    }

    override val title: String?
        get() = arguments?.getString("product_id")

    override fun setProductName(product: Product) {
        productName = product.getSummary(requireContext())
        itemBinding.primaryLabel.text=productName
    }

    /**
     * balanceBinding wraps the included twoRowProduct row, so both bindings point at the same row
     * views.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainBinding=ProductWidgetBinding.inflate(inflater, container);
        balanceBinding=PieChartItemBinding.bind(binding.twoRowProduct.root)
        viewCreated=true
        return binding.root
    }

    /**
     * The container is hidden first; whatever the coroutine loads must move the state on again.
     */
    override fun onRefresh() {
        updateViewState(STATE_EMPTY)
        launchLifecycleCoroutine()
    }

    /**
     * With an alert, the code is prefixed by two spaces and an ImageSpan covers character 0, so
     * the alert dot takes the first space's place before the text.
     */
    override fun setProductCode(productCode: String, productCodeContentDescription: String, withAlert: Boolean) {
        itemBinding.secondaryLabel.text=if(withAlert){
             SpannableString("  $productCode").apply {
                setSpan(context?.let { ImageSpan(it, NccR.drawable.ncc_alert_dot, ImageSpan.ALIGN_BASELINE) }, 0, 1, 0)
            }
        }else productCode
        // Once the name is known, screen readers hear name and code together on the primary label,
        // and the secondary label is skipped to avoid reading the code twice.
        if(productName!=null){
            itemBinding.primaryLabel.contentDescription="$productName, $productCodeContentDescription"
            itemBinding.secondaryLabel.importantForAccessibility= View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }

    }

    /**
     * The view may have been hidden in onViewCreated, so it is made visible again before showing
     * the loaded layout.
     */
    override fun showEmptyState() {
        view?.isVisible = true
        updateViewState(STATE_LOADED)
    }

    /**
     * The dependencies come from Koin; the three untyped get() calls are resolved by the presenter
     * constructor's parameter types.
     */
    override fun createPresenter(): AccountProductWidget {
        val appVariant = get<AppVariant>()
        val trackingService = trackingService
        val userAuthorisationPermissions = get<UserAuthorisationPermissions>()
        val preferences = get<SharedPreferences>()
        return AccountProductWidget(
            appVariant,
            trackingService,
            userAuthorisationPermissions,
            preferences,
            get(),
            get(),
            get(),
        )
    }


    /**
     * Tracks the widget click, then opens the product page: the Tink overview, fed the bank name
     * argument or "", for Tink products, otherwise ProductPageFragment.
     */
    override fun showError(productId: String, isTinkProduct: Boolean) {
        HomeScreenAnalytics.trackWidgetClick(ProductType.ACCOUNTS_CARDS, pickerOptions, isTinkProduct)
        val bankName = arguments?.getString("extra_external_bank_name", "") ?: ""
        val fragment = when (isTinkProduct) {
            true -> AppRoute.TINK_PRODUCT_OVERVIEW_FRAGMENT_V2.createFragment().also { it.trackProductEvent(bankName, productId, AccountKind.CHECKING, ProductCategory.ACCOUNT) }
            false -> ProductPageFragment.create(productId, ProductCategory.ACCOUNT)
        }

        // The page replaces the nearest non-wrapper parent through its parent's fragment manager,
        // so the whole screen changes, not only this card. Without such a parent, nothing happens.
        val destinationFragment = findNonWrapperParent() ?: return
        FragmentTransactions.replaceFragment(destinationFragment.parentFragmentManager, fragment).j(true, true)
    }

    override fun bindBalance(
        currency: String?, currencyCode: String?, secondaryText: String?, balance: BigDecimal?, negative: Boolean
    ) {
        // The presenter can answer after the view is gone; with no row binding the balance is
        // dropped.
        if (balanceBinding==null) return
        itemBinding.primaryValueBalance.updateBalance(balance, currency)
        itemBinding.primaryValueBalance.contentDescription =   "\n" + balance.formatOrDefault(currencyCode)
        // Posted to the view's queue, so the row turns from loading to loaded after this binding
        // pass (nothing else leaves STATE_LOADING once a balance has arrived); dropped if the view is gone by then.
        view?.post { if (mainBinding != null) updateViewState(STATE_LOADED) }


        // With the badge flag on, a negative balance turns the amount red and shows the Compose
        // badge, and the secondary value appears only if text is given. For example, negative with
        // null text shows the badge alone.
        if (trackingService.isEnabled(FeatureFlag.PRODUCT_STATUS_BADGE_SUPPORT)) {
            if (negative) {
                itemBinding.primaryValueBalance.setBalanceColor(NccR.color.ncc_negative_text)
                itemBinding.infoCompose.apply {
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    // The badge composition is disposed when the view tree's lifecycle is
                    // destroyed, not when it is detached.
                    setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                    setContent { BadgeContent.badgeHostContent.invoke(currentComposer, 0) }
                    isVisible = true
                }
            }
            if (secondaryText != null) {
                alignSecondaryLabel(itemBinding.primaryValueBalance, itemBinding.secondaryLabel)
                itemBinding.secondaryValue.apply {
                    isVisible = true
                    text = secondaryText
                }
            }
        } else if (negative || secondaryText != null) {
            alignSecondaryLabel(itemBinding.primaryValueBalance, itemBinding.secondaryLabel)
            itemBinding.secondaryValue.apply {
                isVisible = true
                secondaryText?.let { text = secondaryText } ?: setText(R.string.G_Overdraft)
            }
        }
    }

    /**
     * Reports only whether a view currently exists.
     */
    override val isSavePending: Boolean
        get() {
            return viewCreated
        }

    /**
     * Unregistering comes first so no bus event reaches the presenter after the bindings are gone;
     * super runs last.
     */
    override fun onDestroyView() {
        val widget = presenter as AccountProductWidget
        widget.rxBus.unregister(widget)
        balanceBinding = null
        mainBinding = null
        viewCreated=false
        widgetElements.clear()
        super.onDestroyView()
    }


    /**
     * The card is reset to loading only while a view exists, and a reload past the cache follows
     * either way.
     */
    override fun hideLoading() {
        if (viewCreated) {
            updateViewState(STATE_LOADING)
        }
        (presenter as AccountProductWidget).loadProducts(true)
    }

    /** Loads the account again, past the cache, as the widget's own reload does. */
    override fun refresh() {
        (presenter as AccountProductWidget).loadProducts(true)
    }

    /** The id of the account the widget shows: its "product_id" argument. */
    override fun itemKey(): String? = title

    /**
     * Each resume clears the row to loading and then asks the presenter for products without
     * forcing a reload.
     */
    override fun onResume() {
        super.onResume()
        updateViewState(STATE_LOADING)
        (presenter as AccountProductWidget).loadProducts(false)
    }

    /**
     * A null id does nothing. Otherwise the interaction is tracked and the bottom sheet opens with
     * the id as its source account.
     */
    override fun openQuickTransfer(productId: String?) {
        if (productId != null) {

            val customData = CustomData()
            customData.put(AnalyticsKey.WA_WIDGET_EVENT, "interaction")
            customData.put(AnalyticsKey.WA_WIDGET_TYPE, "accounts-cards")
            customData.put(AnalyticsKey.WA_WIDGET_TYPE_LIST, "accounts-cards")
            customData.put(AnalyticsKey.WA_WIDGET_TYPE_DETAIL, "launch-quick-transfer")
            Analytics.trackInteraction("Quick-transfer-homescreen", InteractionEvent.ComponentType.BUTTON, customData = customData)
            val bottomSheet = QuickTransferBottomSheet().apply {
                arguments = Bundle().apply { putString("from_product_id_extra", productId) }
            }
            bottomSheet.show(parentFragmentManager, "QuickTransferBottomSheetFragment")
        }
    }

    /**
     * Throws if the view is gone. Loading clears the balance and labels and uses isInvisible, so
     * the row keeps its space. Empty hides only the container and leaves the row and error views
     * as they were. Any other value changes nothing.
     */
    fun updateViewState(state: Int) {

        when (state) {
            STATE_LOADING -> {
                binding.container.isVisible = true
                binding.waitAnimation.isVisible = true
                binding.waitAnimation.resumeAnimation()
                itemBinding.primaryValueBalance.updateBalance(null)
                itemBinding.primaryLabel.text = null
                itemBinding.secondaryLabel.text = null
                binding.twoRowProduct.root.isInvisible = true
                binding.errorView.isVisible = false
            }

            STATE_LOADED -> {
                binding.container.isVisible = true
                binding.waitAnimation.stopAnimation()
                binding.waitAnimation.isVisible = false
                binding.twoRowProduct.root.isVisible = true
                binding.errorView.isVisible = false
            }

            STATE_EMPTY -> {
                binding.waitAnimation.stopAnimation()
                binding.container.isVisible = false
            }

        }
    }

    /**
     * The values only need to be distinct; they are never stored or compared by size.
     */
    companion object {
        private const val STATE_LOADING = 0
        private const val STATE_EMPTY = 1
        private const val STATE_LOADED = 2
    }

}
