/*
 * Shows the savings widget of the home screen's money tab and serves as the view that
 * SavingsOverviewPresenter drives. onCreateView binds the layout by hand and hands a loading
 * shimmer to the parent, and onViewCreated registers the list item types. onResume and refresh
 * call loadData, which combines cached savings, personalization settings and consent into list
 * items for the presenter's consumer. The presenter then calls a show method, which switches the
 * LceContainerLayout between loading, content and error and records loadState. Item clicks return
 * through the two click delegates into onItemClick, which tracks the click and opens a web app or
 * a native fragment.
 */
package app.investments2

import E8.b_2
import F8.n_2
import G8.a_2
import S8.m_2
import S8.p_2
import S8.w_2
import S8.y_2
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.savings.overview.SavingsOverviewPresenter
import app.savings.overview.InputToHolderMapper
import app.savings.overview.SavingsInputsCombiner
import app.savings.overview.SavingsOverviewConsumer
import app.savings.overview.SavingsOverviewInput
import app.savings.overview.TripleToOverviewMapper
import app.consent.DispatchCallback
import app.personalization.PersonalizationSettings
import io.reactivex.rxjava3.core.SingleSource
import com.cydalia.ncc.NccDoubleTextItem
import com.cydalia.ncc.R as NccR
import host.ParentContainer as WidgetContainer
import app.ui6.FragmentType
import app.ui6.ResourceStringProvider
import app.home.counter.ProductCounterViewHolder as ProductCounterItemView
import databinding.SavingsSubtlyLoadingBinding
import databinding.SavingsWidgetMoneyTabFragmentBinding
import decoration.DividerDecoration
import app.home.content.ProductType as WidgetEvent
import app.toggles.FeatureToggles
import config.WebAppConfig
import footer.FooterProvider
import app.savings.items.SavingsPrimaryLabelDelegate as OtherBankHeaderView
import app.savings.items.SavingsAccountValueDelegate as OtherBanksSectionView
import app.savings.items.SavingsAccountItemDelegate as SavingsAccountItemView
import app.savings.items.SavingsHeaderDelegate as SavingsHeaderItemView
import app.savings.items.SavingsBalanceItemDelegate as SavingsProductItemView
import savings.model.SavingsPensionListItem as OtherBanksSectionItem
import savings.model.SavingsFreeCustodyItem as SavingsAccountItem
import savings.model.SavingsMoneyTabAction as SavingsAction
import savings.model.SavingsDestination
import savings.model.SavingsHeaderItem
import savings.model.SavingsOtherBank as SavingsProductItem
import app.debug.SystemUtils
import mvp.Presenter
import nb.common.config.AppVariant
import nb.common.config.Feature
import faq.model.common.uitoolkit.R
import nb.common.uitoolkit.adapter.AdapterItem
import nb.common.uitoolkit.adapter.ItemBinder
import nb.common.uitoolkit.adapter.ItemRegistry
import nb.common.uitoolkit.adapter.NbRecyclerAdapter
import faq.model.common.uitoolkit.addFragmentAndCommit
import faq.model.common.uitoolkit.replaceFragment
import faq.model.common.uitoolkit.widget.LceContainerLayout
import faq.model.common.uitoolkit.widget.ShimmerAnimation
import nb.features.home.R as HomeR
import nb.features.home.savings.R as SavingsR
import nb.features.home.view.BaseWidgetFragment
import nb.features.home.view.HomeWidget
import nb.features.home.view.LockableNestedScrollView
import nb.features.savings.views.investorclassification.InvestorClassificationV2Fragment
import nb.features.savings.views.nonsaver.NonSaverLandingPageFragment
import org.koin.android.ext.android.get
import provider.ProviderDetails as OtherBankHeader
import app.personalization.SettingsEntry
import app.personalization2.PersonalizationSettingsSource
import app.consent11.ConsentStatusProvider
import adapter.ItemClickListener
import savings.api.SavingsRepository
import homescreen.HomeScreenAnalytics as WidgetTracker

/**
 * The view half of the savings overview: SavingsOverviewPresenter, created lazily in
 * getPresenter2, calls the SavingsMoneyTabView methods below. The bindings exist only between
 * onCreateView and onDestroyView.
 */
class SavingsMoneyTabFragment :
    BaseWidgetFragment(),
    SavingsMoneyTabView {

    // View Binding

    private var binding: SavingsWidgetMoneyTabFragmentBinding? = null
    /**
     * The separately inflated loading layout whose shimmer showLoading starts and showContent
     * stops. It is null before onCreateView and after onDestroyView.
     */
    private var shimmerBinding: SavingsSubtlyLoadingBinding? = null
    private val disposables = a_2()

    /**
     * The list returned by getWidgetItems. It is cleared in onDestroyView.
     */
    private val items = ArrayList<HomeWidget.Item>()
    /**
     * Becomes true the first time setContainerState runs. showLoading uses it to decide whether a
     * widget flagged as hidden should still show its shimmer.
     */
    private var contentShown: Boolean = false
    /**
     * Returned by getExpectedChangeMode. It starts as LOADING, refresh resets it to LOADING, and
     * the show methods set it to SUCCESS or ERROR before calling onLoadStateChanged.
     */
    private var loadState = HomeWidget.LoadState.LOADING

    /**
     * This class keeps nothing from the footer provider, the parent container or the scroll view.
     */
    override fun setParentFooterProvider(parentFooterProvider: FooterProvider) {
    }

    override fun setParentContainer(parentContainer: WidgetContainer) {
    }

    override fun onScrollViewAttached(scrollView: LockableNestedScrollView) {
    }

    // Layout Lifecycle

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated without attaching it to container, so the parent decides when to
        // add it. The cast on the next line requires the root view to be an LceContainerLayout.
        val view = inflater.inflate(SavingsR.layout.savings_widget_money_tab_fragment, container, false)
        val root = view as LceContainerLayout
        // Bind the views by hand; the id of the first missing one ends up in the error below.
        var missingId = SavingsR.id.error_icon
        // Each lookup runs only if the previous one succeeded, and missingId always holds the id
        // being checked. For example, if error_text is absent, the chain stops there and the
        // exception below names error_text.
        val errorIcon = ViewBindings.findChildViewById<ImageView>(view, missingId)
        if (errorIcon != null) {
            missingId = SavingsR.id.error_text
            val errorText = ViewBindings.findChildViewById<NccDoubleTextItem>(view, missingId)
            if (errorText != null) {
                missingId = SavingsR.id.error_view
                // error_view is only checked for presence and is not kept in the binding.
                if (ViewBindings.findChildViewById<LinearLayout>(view, missingId) != null) {
                    missingId = SavingsR.id.savings_widget_recycler_view
                    val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, missingId)
                    if (recyclerView != null) {
                        missingId = SavingsR.id.shimmer_layout
                        val shimmerView = ViewBindings.findChildViewById<View>(view, missingId)
                        if (shimmerView != null) {
                            // The cast is made only so that a shimmer_layout of the wrong type
                            // fails here.
                            shimmerView as ShimmerAnimation
                            binding = SavingsWidgetMoneyTabFragmentBinding(
                                root,
                                root,
                                errorIcon,
                                errorText,
                                recyclerView
                            )
                            // The loading layout is inflated with no parent and handed to
                            // parentCallbacks, so the parent, not this view tree, hosts the
                            // shimmer.
                            val loadingView = layoutInflater
                                .inflate(SavingsR.layout.savings_subtly_loading, null, false)
                                ?: throw NullPointerException("rootView")
                            val shimmerLayout = loadingView as ShimmerAnimation
                            val loadingBinding = SavingsSubtlyLoadingBinding(shimmerLayout, shimmerLayout)
                            parentCallbacks?.setShimmer(shimmerLayout)
                            shimmerBinding = loadingBinding
                            val binding = requireBinding()
                            // The toolbar stays hidden until showLoading shows it.
                            setParentToolbarVisible(false)
                            return binding.root
                        }
                    }
                }
            }
        }
        // This is reached only when one of the lookups above returned null. The error message
        // carries the full resource name of that id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both click delegates deliver an action and a view, but only the action is passed on to
        // onItemClick.
        val menuItemClickListener: ItemClickHandler = { action, _ -> onItemClick(action) }

        // braleNixRecyclerView reads through requireBinding, so this must run after onCreateView
        // has set the binding.
        braleNixRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            // The divider predicate returns true on every call.
            addItemDecoration(
                DividerDecoration(
                    requireContext(),
                    SavingsR.drawable.divider_savings_widget
                ) { true }
            )

            // Each item class is matched to a view holder. The header and the other-bank header
            // are inflated from layouts, while the others are built programmatically and get an
            // explicit binder or click listener where one is needed.
            adapter = NbRecyclerAdapter(
                ItemRegistry().apply {
                    // Savings Header
                    register(
                        SavingsHeaderItem::class.java,
                        SavingsR.layout.savings_with_totals_widget_header_item,
                        SavingsHeaderItemView::class.java
                    )

                    // Account Item
                    registerProgrammatic(SavingsAccountItem::class.java, SavingsAccountItemView::class.java)
                    // This forwards each SavingsAccountItem to its holder's bind.
                    setBinder(
                        SavingsAccountItem::class.java,
                        ItemBinder { holder: SavingsAccountItemView, item: SavingsAccountItem ->
                            holder.bind(item)
                        }
                    )
                    // Clicks on account items reach onItemClick only when the item carries an
                    // action (see AccountItemDelegate).
                    setClickListener(
                        SavingsAccountItem::class.java,
                        AccountItemDelegate(menuItemClickListener)
                    )

                    // Product Item
                    registerProgrammatic(SavingsProductItem::class.java, SavingsProductItemView::class.java)
                    // Every click on a product item forwards its action to onItemClick.
                    setClickListener(
                        SavingsProductItem::class.java,
                        ProductItemDelegate(menuItemClickListener)
                    )

                    // Other Banks Section
                    registerProgrammatic(OtherBanksSectionItem::class.java, OtherBanksSectionView::class.java)
                    setBinder(
                        OtherBanksSectionItem::class.java,
                        ItemBinder { holder: OtherBanksSectionView, item: OtherBanksSectionItem ->
                            holder.bind(item)
                        }
                    )

                    // Other Bank Header
                    register(
                        OtherBankHeader::class.java,
                        SavingsR.layout.savings_other_bank_header_item,
                        OtherBankHeaderView::class.java
                    )

                    // The product counter row type is registered only while this feature is
                    // enabled, matching the same check in showContent.
                    if (getTrackingService().isEnabled(Feature.OVERVIEW_ENHANCED_WIDGETS)) {
                        register(
                            ProductCounterItemView.HomeScreenProductCounterItem::class.java,
                            HomeR.layout.homescreen_product_counter_item,
                            ProductCounterItemView::class.java
                        )
                    }
                }
            )
        }
    }

    override fun onResume() {
        super.onResume()

        // Each resume reloads with fromCache set to false. Only refresh passes true.
        loadData(false)
    }

    /**
     * Builds the data pipeline on every call and adds its subscription to the presenter's
     * subscriptions, not to this fragment's disposables. Savings, personalization settings and
     * consent are combined by SavingsInputsCombiner, mapped by TripleToOverviewMapper and then by
     * DispatchCallback and InputToHolderMapper, and finally handed to SavingsOverviewConsumer. If
     * the pipeline fails, the error's message goes to showGeneralError.
     */
    fun loadData(fromCache: Boolean) {
        val overviewPresenter = presenter as SavingsOverviewPresenter
        // The string provider is set before the pipeline is built, so mappers that resolve text
        // see the current resources.
        overviewPresenter.stringResolver = ResourceStringProvider(resources)
        val savings = overviewPresenter.savingsService.observeCachedSavings(fromCache)
        val funds = overviewPresenter.personalizationSettingsService.getSettingsFlow()
        // When settings cannot be read, a default PersonalizationSettings is supplied from this
        // lambda.
        val fundsOrFallback = y_2(funds, { PersonalizationSettings() }, null)
        val zipped = n_2.s(
            savings,
            fundsOrFallback,
            overviewPresenter.tinkManager.observeConsent()
        ) { accounts, fundList, otherBanks -> SavingsInputsCombiner.apply(accounts, fundList as PersonalizationSettings, otherBanks) }
        // fromCache is forwarded to TripleToOverviewMapper as well as to observeCachedSavings.
        val widgetItems = p_2(zipped) { result -> TripleToOverviewMapper(overviewPresenter, fromCache).apply(result) as SingleSource<Any> }
        val itemsWithCounter = p_2(widgetItems) { list -> DispatchCallback(7, overviewPresenter).apply(list) as SingleSource<Any> }
        val observed = w_2(itemsWithCounter.j { InputToHolderMapper.apply(it as SavingsOverviewInput) }, b_2.a())
        // showLoading is attached to the pipeline here, and it redraws the widget through the
        // presenter's view.
        val disposable = m_2(observed) { overviewPresenter.view().showLoading() }
            .l(SavingsOverviewConsumer(overviewPresenter), { overviewPresenter.view().showGeneralError(it.message) })
        overviewPresenter.subscriptions.add(disposable)
    }

    override fun onWidgetDisplayed() {
    }

    /**
     * Creates the presenter on first use from Koin-provided dependencies and stores it in
     * presenter. Later calls return the stored instance.
     */
    override fun getPresenter2(): Presenter<*> {
        val current = presenter as SavingsOverviewPresenter?
        if (current == null) {
            val savingsRepository = get<SavingsRepository>()
            val features = get<FeatureToggles>()
            val config = get<AppVariant>()
            val profile = get<ConsentStatusProvider>()
            // The widget_hidden argument defaults to false when arguments are null or the key is
            // absent.
            val widgetHidden = arguments?.getBoolean("widget_hidden", false) == true
            val productsRepository = get<PersonalizationSettingsSource>()
            return SavingsOverviewPresenter(
                savingsRepository,
                features,
                config,
                profile,
                widgetHidden,
                productsRepository
            ).also { presenter = it }
        }
        return current
    }

    override fun getWidgetItems(): List<HomeWidget.Item> = items

    /**
     * Resets loadState before reloading, so getExpectedChangeMode reports LOADING until a show
     * method runs.
     */
    override fun refresh() {
        loadState = HomeWidget.LoadState.LOADING
        loadData(true)
    }

    /**
     * This is an error-style status. Tapping it calls navigateToSavings with the given fromCache
     * flag and the SAVINGS_MWA destination.
     */
    override fun showFondaError(fromCache: Boolean) {
        showStatus(
            primaryText = getString(R.string.Savings_Widget_MoneyTab_Fonda_Error_Title),
            secondaryText = getString(R.string.Savings_Widget_MoneyTab_Fonda_Error_Prompt),
            icon = NccR.drawable.ncc_error_large,
            showAsInfo = false,
            onClick = { navigateToSavings(fromCache, SavingsDestination.SAVINGS_MWA) }
        )
    }

    /**
     * This is an error-style status with no click action, so the parent card is marked as not
     * editable.
     */
    override fun showMissingCashAccount() {
        showStatus(
            primaryText = getString(R.string.Savings_Widget_MoneyTab_Missing_Cash_Account_Title),
            secondaryText = getString(R.string.Savings_Widget_MoneyTab_Missing_Cash_Account_Prompt),
            icon = NccR.drawable.ncc_error_large,
            showAsInfo = false
        )
    }

    /**
     * This is an info-style status, so it sets only a bold subtitle and leaves loadState as it
     * was.
     */
    override fun showErrorTitle(errorMessageRes: Int) {
        showStatus(secondaryText = getString(errorMessageRes), showAsInfo = true)
    }

    override fun showGenericError() {
        showStatus(
            primaryText = getString(R.string.Savings_Widget_MoneyTab_General_Error_Title),
            secondaryText = getString(R.string.Savings_Widget_MoneyTab_General_Error_Prompt),
            icon = NccR.drawable.ncc_error_large,
            showAsInfo = false
        )
    }

    /**
     * Falls back to the generic prompt when the message is null. The click always passes true to
     * navigateToSavings, which opens the savings web app.
     */
    override fun showGeneralError(errorMessage: String?) {
        showStatus(
            primaryText = getString(R.string.Savings_Widget_MoneyTab_General_Error_Title),
            secondaryText = errorMessage
                ?: getString(R.string.Savings_Widget_MoneyTab_General_Error_Prompt),
            icon = NccR.drawable.ncc_error_large,
            showAsInfo = false,
            onClick = { navigateToSavings(true, SavingsDestination.SAVINGS_MWA) }
        )
    }

    /**
     * showStatus's info branch does not touch loadState, so SUCCESS is set here after the empty
     * message is shown.
     */
    override fun showEmpty(navActionFromCache: Boolean, navAction: SavingsDestination) {
        showStatus(
            primaryText = getString(R.string.Savings_Widget_MoneyTab_Empty_Title),
            secondaryText = null,
            showAsInfo = true,
            onClick = { navigateToSavings(navActionFromCache, navAction) }
        )
        // The empty state counts as a successful load.
        loadState = HomeWidget.LoadState.SUCCESS
        onLoadStateChanged(loadState)
    }

    override fun showContent(
        items: ArrayList<Any>?,
        navActionFromCache: Boolean,
        navAction: SavingsDestination,
        savingsTotal: String?
    ) {
        // The whole update is skipped when the view has already been destroyed.
        this.view?.run {
            // In interactive parents with enhanced widgets enabled, loading is switched on here
            // and switched off again a few lines below.
            if (this@SavingsMoneyTabFragment.isParentInteractive() && getTrackingService().isEnabled(
                    Feature.OVERVIEW_ENHANCED_WIDGETS
                )
            ) {
                parentCallbacks?.setLoading(true)
            }
            setContainerState(LceContainerLayout.ViewState.CONTENT)
            shimmerBinding?.shimmerLayout?.stop()
            setParentToolbarVisible(false)
            // A null total becomes an empty bold subtitle.
            setParentSubtitle(savingsTotal.toBoldSpannableString())
            parentCallbacks?.setLoading(false)

            (braleNixRecyclerView.adapter as NbRecyclerAdapter).apply {
                // The adapter's list is replaced with the parameter items, not the field of the
                // same name, and the whole list is redrawn.
                setItems(items)
                notifyDataSetChanged()
            }
            setParentTitle(context?.getString(R.string.Savings_Widget_MoneyTab_Action_Go_To_Overview))
            // Tapping the card uses the same destination that the presenter passed along with the
            // items.
            setOnClick { navigateToSavings(navActionFromCache, navAction) }
            parentCallbacks?.setEditable(true)
        }
        loadState = HomeWidget.LoadState.SUCCESS
        onLoadStateChanged(loadState)
    }

    /**
     * This shows the empty title, but a tap opens the native non-saver landing page.
     */
    override fun showNativeLanding() {
        showStatus(
            primaryText = getString(R.string.Savings_Widget_MoneyTab_Empty_Title),
            secondaryText = null,
            showAsInfo = true,
            onClick = { navigateToSavings(true, SavingsDestination.SAVINGS_MWA_NATIVE_LANDING) }
        )
        loadState = HomeWidget.LoadState.SUCCESS
        onLoadStateChanged(loadState)
    }

    /**
     * If the widget is flagged as hidden and no content has been shown yet, the root is set to
     * GONE instead of showing the shimmer. For example, with widget_hidden true the first load
     * keeps the widget hidden until setContainerState makes it visible.
     */
    override fun showLoading() {
        view?.run {
            val widgetHidden = arguments?.getBoolean("widget_hidden", false) == true
            // Once contentShown is true, a hidden widget shows the shimmer like any other on later
            // reloads.
            if (!widgetHidden || contentShown) {
                // The edit button is hidden while loading, and showContent or showStatus enables
                // editing again.
                parentCallbacks?.hideEditButton()
                shimmerBinding?.shimmerLayout?.start()
                setParentToolbarVisible(true)

                setContainerState(LceContainerLayout.ViewState.LOADING)
            } else {
                visibility = View.GONE
            }
        }
    }

    override fun getExpectedChangeMode() = loadState

    /**
     * Handles two kinds of status. showAsInfo true only sets a bold subtitle and a retry action on
     * the parent and leaves loadState unchanged. showAsInfo false switches the container to ERROR,
     * fills the error text and icon, and sets loadState to ERROR.
     */
    private fun showStatus(
        primaryText: String? = null,
        secondaryText: String?,
        icon: Int? = null,
        showAsInfo: Boolean,
        onClick: (() -> Unit)? = null
    ) {
        // A status that arrives after the view is gone is dropped.
        if (view == null) return

        // Parent loading is turned on for info statuses and off for error statuses.
        parentCallbacks?.setLoading(showAsInfo)
        setParentToolbarVisible(false)

        if (showAsInfo) {
            setParentSubtitle(secondaryText.toBoldSpannableString())
            parentCallbacks?.setOnRetry(onClick)
        } else {
            setParentSubtitle(null)
            setContainerState(LceContainerLayout.ViewState.ERROR)
            requireBinding().errorText.apply {
                setPrimaryText(primaryText)
                setSecondaryText(secondaryText)
                // The top line is restyled and both lines are centred on every call, because the
                // text views are looked up again each time.
                findViewById<TextView>(NccR.id.top_text).setTextAppearance(NccR.style.NccText_Large_Bold)
                findViewById<TextView>(NccR.id.top_text).gravity = Gravity.CENTER
                findViewById<TextView>(NccR.id.bottom_text).gravity = Gravity.CENTER
            }
            if (icon != null) {
                // The icon's resource id is also stored as the view tag.
                requireBinding().errorIcon.tag = icon
                requireBinding().errorIcon.setImageResource(icon)
                // The content description joins both texts with a newline and treats a null text
                // as blank.
                requireBinding().errorIcon.contentDescription =
                    (primaryText ?: "") + "\n" + (secondaryText ?: "")
            }

            // Only a status with a click action gets the go-to-overview title and an editable
            // card. Otherwise the title, click and editability are all cleared.
            if (onClick != null) {
                setParentTitle(getString(R.string.Savings_Widget_MoneyTab_Action_Go_To_Overview))
                setOnClick { onClick() }
                parentCallbacks?.setEditable(true)
            } else {
                setParentTitle(null)
                setOnClick(null)
                parentCallbacks?.setEditable(false)
            }

            // Set the state for the next getExpectedChangeMode() call
            loadState = HomeWidget.LoadState.ERROR
            onLoadStateChanged(loadState)
        }
    }

    /**
     * Makes the root visible with the homescreen fade-in animation only if it was not visible
     * already, so repeated calls do not replay it. It then sets the LCE state and marks
     * contentShown.
     */
    private fun setContainerState(viewState: LceContainerLayout.ViewState) {
        view?.run {
            if (visibility != View.VISIBLE) {
                visibility = View.VISIBLE
                startAnimation(
                    AnimationUtils.loadAnimation(
                        requireContext(),
                        HomeR.anim.homescreen_content_anim_in
                    )
                )
            }
            requireBinding().container.showState(viewState)
            contentShown = true
        }
    }

    /**
     * Handles actions from list items. Both kinds of action are tracked as INVESTMENTS_SAVINGS
     * clicks, with the last tracking argument false for own accounts and true for products from
     * other banks.
     */
    fun onItemClick(item: SavingsAction) {
        when (item) {
            is SavingsAction.GoToAccountDetails -> {
                val bankAccount = item.savings

                // Track the widget click.
                WidgetTracker.trackWidgetClick(WidgetEvent.INVESTMENTS_SAVINGS, SettingsEntry.WidgetType.INVESTMENTS, false)

                // A signed classification refreshes and clears the savings cache, then opens the
                // account web app. For example, id 42 opens savings/account/42. An unsigned one
                // first opens the investor classification for that account.
                if (item.investorClassificationSigned) {
                    val overviewPresenter = presenter as SavingsOverviewPresenter
                    val repository = overviewPresenter.savingsService
                    repository.refreshSavings()
                    repository.clearCache()
                    overviewPresenter.attachedView().openWebApp("savings/account/" + bankAccount.id)
                } else {
                    openInvestorClassification(bankAccount.id)
                }
            }
            is SavingsAction.GoToTinkProductDetails -> {
                val product = item.tinkProduct

                // Track the widget click.
                WidgetTracker.trackWidgetClick(WidgetEvent.INVESTMENTS_SAVINGS, SettingsEntry.WidgetType.INVESTMENTS, true)

                // Open the native Tink investment screen
                val fragmentManager = requireActivity().supportFragmentManager
                // The product id, name and credentials id are passed under the keys that the
                // investment fragment is given here.
                val fragment = FragmentType.TINK_INVESTMENT_FRAGMENT_V2.create()
                fragment.arguments = Bundle().apply {
                    putString("tink_product_id", product.id)
                    putString("tink_product_name", product.name)
                    putString("tink_credentials_id", product.credentialsId)
                }
                fragmentManager.replaceFragment(fragment)
            }
        }
    }

    /**
     * Adds the micro web-app fragment without replacing the current one. The base URL is read from
     * WebAppConfig, and reverse_pop_back_stack is passed as the string "true", not as a boolean.
     */
    override fun openWebApp(appName: String) {
        val microWebAppsFragment = FragmentType.MICRO_WEBAPPS_FRAGMENT.create()
        val baseUrl = microWebAppsFragment.get<WebAppConfig>().baseUrl()
        microWebAppsFragment.arguments = Bundle().apply {
            putString("baseurl", baseUrl)
            putString("webapp", appName)
            putString("reverse_pop_back_stack", "true")
        }
        requireActivity().supportFragmentManager.addFragmentAndCommit(
            microWebAppsFragment
        )
    }

    /**
     * This is the same widget type that onItemClick reports when tracking clicks.
     */
    override val pickerOptions = SettingsEntry.WidgetType.INVESTMENTS

    /**
     * With an account id, the classification proceeds to ACCOUNT_MWA for that custody. With null,
     * both extras are put in the bundle as null.
     */
    fun openInvestorClassification(accountId: String?) {
        val fragment = if (accountId != null) {
            InvestorClassificationV2Fragment().apply {
                arguments = bundleOf(
                    "SCREEN_TO_PROCEED_EXTRA" to InvestorClassificationV2Fragment.ScreenToProceed.ACCOUNT_MWA,
                    "CUSTODY_ID_EXTRA" to accountId
                )
            }
        } else {
            InvestorClassificationV2Fragment().apply {
                arguments = bundleOf(
                    "SCREEN_TO_PROCEED_EXTRA" to null,
                    "CUSTODY_ID_EXTRA" to null
                )
            }
        }

        requireActivity().supportFragmentManager.replaceFragment(fragment)
    }

    /**
     * For SAVINGS_MWA, the flag chooses between opening the savings web app after a cache refresh
     * (true) and starting the investor classification with no account (false).
     * SAVINGS_MWA_NATIVE_LANDING always replaces the screen with the non-saver landing page.
     */
    fun navigateToSavings(navActionFromCache: Boolean, navAction: SavingsDestination) {
        when (navAction) {
            SavingsDestination.SAVINGS_MWA -> {
                if (navActionFromCache) {
                    val overviewPresenter = presenter as SavingsOverviewPresenter
                    val repository = overviewPresenter.savingsService
                    repository.refreshSavings()
                    repository.clearCache()
                    overviewPresenter.attachedView().openWebApp("savings")
                } else {
                    openInvestorClassification(null)
                }
            }
            SavingsDestination.SAVINGS_MWA_NATIVE_LANDING -> requireActivity().supportFragmentManager.replaceFragment(
                NonSaverLandingPageFragment()
            )
        }
    }

    /**
     * Dropping the bindings here makes requireBinding throw, and with it braleNixRecyclerView,
     * until the view is created again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        disposables.e()
        items.clear()
        binding = null
        shimmerBinding = null
    }

    /**
     * Throws IllegalStateException whenever it is called outside the interval from onCreateView to
     * onDestroyView.
     */
    fun requireBinding(): SavingsWidgetMoneyTabFragmentBinding = binding
        ?: throw IllegalStateException()

    /**
     * The binding is resolved on every access rather than cached, so this getter follows the same
     * lifecycle rule as requireBinding.
     */
    private val braleNixRecyclerView get() = requireBinding()
        .braleNixRecyclerView
}

/**
 * Null becomes empty text, and the bold span covers the full length, from 0 to length.
 */
private fun String?.toBoldSpannableString() = SpannableString(this ?: "").apply {
    setSpan(StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}

/**
 * Casts the clicked item to SavingsAccountItem. If its action is null, the click is ignored and
 * the listener is not called.
 */
private class AccountItemDelegate(
    private val listener: ItemClickHandler
) : ItemClickListener<Any?> {
    override fun onItemClick(
        view: View,
        item: Any?
    ) {
        val accountItem = item as SavingsAccountItem

        listener.invoke(accountItem.savingsMoneyTabAction ?: return, view)
    }
}

/**
 * Casts the clicked item to SavingsProductItem and always forwards its action together with the
 * clicked view.
 */
private class ProductItemDelegate(
    private val listener: ItemClickHandler
) : ItemClickListener<Any?> {
    override fun onItemClick(
        view: View,
        item: Any?
    ) {
        val productItem = item as SavingsProductItem

        listener.invoke(productItem.savingsMoneyTabAction, view)
    }
}

/**
 * The callback type that both click delegates use to report an action and the clicked view.
 */
internal typealias ItemClickHandler = (action: SavingsAction, view: View) -> Unit
