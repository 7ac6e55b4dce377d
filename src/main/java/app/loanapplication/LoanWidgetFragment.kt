/*
 * Shows one loan, picked by the "product_id" argument, as a home-screen card with its balance,
 * summary, number or status, a ring chart and an icon. A LoanProductViewModel built from the Koin
 * scope gets that id in onViewCreated and loads products; showLoan and showEmpty then fill the
 * card or show it bare. Both view bindings exist only from onCreateView to onDestroyView, and
 * their getters throw outside that span. setWidgetState switches the card between loading, hidden
 * and content looks, while the separate state field is what WidgetLoadStateDispatcher reports to
 * listeners. A tap opens the loan's product page through showError.
 */
package app.loanapplication

import app.common.bus.RxBus
import app.common.features.FeatureFlags
import app.compose.core.PhoneContactUtils
import app.home.ui2.PieChartItemBinding
import app.home.ui2.ProductWidgetBinding
import app.loans.LoanProductViewModel
import app.payments.accounts.Product
import app.payments.accounts.ProductCategory
import app.payments.accounts.ProductSubCategory
import app.personalization.SettingsEntry
import app.portfolio.LoanRules
import app.product.ProductService
import app.products.ProductDisplay
import app.summary.ProductSource
import app.tink.TinkRepository
import app.ui6.FragmentType
import app.ui6.ViewClickBinder
import android.content.SharedPreferences
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cydalia.ncc.R as NccResources
import homescreen.ProductWidgetStyles
import mvp.Presenter
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.FragmentTransactions
import nb.features.home.view.BaseMvpFragment
import nb.features.home.view.HomeScreenEditView
import nb.features.home.view.HomeWidget
import permissions.UserAuthorisationPermissions
import products.view.ProductPageFragment
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import java.math.BigDecimal
import java.time.LocalDate
import java.util.EnumSet

class LoanWidgetFragment : BaseMvpFragment<LoanWidgetView, LoanProductViewModel>(), LoanWidgetView {
    /**
     * Bound onto the twoRowProduct root inside rootBinding, so it is only valid while rootBinding
     * is, and both are nulled together in onDestroyView.
     */
    private var contentBinding: PieChartItemBinding? = null

    /**
     * Resolved from the fragment's Koin scope on the first read of config and reused afterwards;
     * the synchronized mode gives concurrent first reads the same instance.
     */
    private val configLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        PhoneContactUtils.getKoinScope(this@LoanWidgetFragment).get<AppVariant>(AppVariant::class, null, null)
    }
    private val config: AppVariant by configLazy
    /**
     * Exposed as widgetListeners and cleared in onDestroyView, so listeners registered for one
     * view do not carry over to the next.
     */
    private val items = ArrayList<HomeWidget.WidgetLoadedListener>()
    private var rootBinding: ProductWidgetBinding? = null
    /**
     * True exactly between onCreateView and onDestroyView; isSavePending reports it.
     */
    var bound: Boolean = false

    override val isSavePending: Boolean
        get() = bound

    override val expectedChangeMode: HomeWidget.LoadState
        get() = state
    /**
     * Starts as LOADING; onCreateView (interactive parent) and showLoan set SUCCESS, hideLoading
     * sets LOADING and onRefresh sets ERROR, and expectedChangeMode exposes it.
     */
    private var state: HomeWidget.LoadState = HomeWidget.LoadState.LOADING

    override val widgetListeners: MutableList<HomeWidget.WidgetLoadedListener>
        get() = items

    override val title: String?
        get() = arguments?.getString("product_id")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootBinding = ProductWidgetBinding.inflate(inflater, container)
        // Must follow the inflate, because it binds a view taken from rootBinding.
        contentBinding = PieChartItemBinding.bind(getRootBinding().twoRowProduct.root)

        bound = true
        // With an interactive parent the widget reports SUCCESS at once, and onViewCreated then
        // skips the initial loadProducts call.
        if (isParentInteractive()) {
            state = HomeWidget.LoadState.SUCCESS
            HomeScreenEditView.WidgetLoadStateDispatcher.dispatchLoadState(this, state)
        }
        return getRootBinding().root
    }

    override fun onDestroyView() {
        contentBinding = null
        rootBinding = null
        bound = false
        items.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ProductWidgetStyles.styleProductWidgetCard(view)
        // A missing product id hides the card here; the check below hides it again for an empty id
        // as well.
        if (title != null) view.tag = title else view.visibility = View.GONE
        BaseMvpFragment.alignSecondaryLabel(getContentBinding().primaryValueBalance, getContentBinding().secondaryLabel)
        getContentBinding().secondaryValue.visibility = View.VISIBLE

        getRootBinding().errorView.setCellViewBackground(requireContext().getDrawable(NccResources.drawable.ncc_widget_content_background))

        ViewClickBinder.bindClick(getRootBinding().twoRowProduct.root) { openProduct(false) }
        // A retry from the parent cards view (the widget's header) puts the widget back into the
        // loading state.
        parentCallbacks?.setOnRetry { setWidgetState(0) }

        // Deferred until runWhenParentReady runs it; onRefresh then hides the container and
        // reports ERROR until showLoan or showEmpty changes the card.
        runWhenParentReady {
            onRefresh()
        }
        val productId = title
        if (productId.isNullOrEmpty()) {
            view.visibility = View.GONE
        } else {
            (presenter as LoanProductViewModel).let {
                it.productId = productId
                if (!isParentInteractive()) it.loadProducts(false)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume with an interactive parent returns the card to its loading look.
        if (isParentInteractive()) setWidgetState(0)
    }

    override fun showEmpty() {
        view?.visibility = View.VISIBLE
        // The view may have been set GONE in onViewCreated, so it is made visible before the
        // content look (state 2); the state field is left unchanged.
        setWidgetState(2)
    }

    override fun hideLoading() {
        // Marks the widget LOADING and reloads with true, the same call refresh makes.
        state = HomeWidget.LoadState.LOADING
        (presenter as LoanProductViewModel).loadProducts(true)
    }

    override fun onRefresh() {
        // Hides the container first, then assigns ERROR before dispatching so listeners receive
        // that value, and finally starts the lifecycle coroutine.
        setWidgetState(1)
        state = HomeWidget.LoadState.ERROR
        HomeScreenEditView.WidgetLoadStateDispatcher.dispatchLoadState(this, state)
        launchLifecycleCoroutine()
    }


    /**
     * Throws when called before onCreateView or after onDestroyView, so callbacks arriving outside
     * the view's lifetime fail here.
     */
    fun getContentBinding() = contentBinding ?: throw IllegalArgumentException("Required value was null.")

    fun getRootBinding() = rootBinding ?: throw IllegalArgumentException("Required value was null.")

    companion object Companion {
        // Colour resource ids, resolved through the context by setColors; the first colour goes to
        // the first pie entry (available amount) and the second to the balance.
        val DISABLED_COLORS = intArrayOf(
            NccResources.color.ncc_light_primary_disabled_text,
            NccResources.color.ncc_light_icon_disabled
        )
        val PROGRESS_COLORS = intArrayOf(
            NccResources.color.ncc_chart_progress,
            NccResources.color.ncc_chart_base
        )
    }

    /**
     * Every dependency comes from the fragment's Koin scope; the widget type is fixed to
     * PRODUCT_LOAN, matching pickerOptions.
     */
    override fun createPresenter(): LoanProductViewModel {
        val koin = PhoneContactUtils.getKoinScope(this)
        return LoanProductViewModel(
            koin.get(FeatureFlags::class, null, null),
            koin.get(SharedPreferences::class, null, null),
            koin.get(AppVariant::class, null, null),
            SettingsEntry.WidgetType.PRODUCT_LOAN,
            koin.get(ProductService::class, null, null),
            koin.get(TinkRepository::class, null, null),
            koin.get(RxBus::class, null, null),
            koin.get(UserAuthorisationPermissions::class, null, null)
        )
    }

    override val pickerOptions: SettingsEntry.WidgetType
        get() = SettingsEntry.WidgetType.PRODUCT_LOAN

    /** Loads the loan again, bypassing cached products, as the account widget's refresh does. */
    override fun refresh() {
        (presenter as LoanProductViewModel).loadProducts(true)
    }

    /** The id of the loan the widget shows (its "product_id" argument), as the account widget keys itself. */
    override fun itemKey(): String? = title

    /** The loan widget never offers IAV. */
    override fun canShowIav(): Boolean = false

    override fun onBack() {
        // Going back puts the card into its loading look.
        setWidgetState(0)
    }

    override fun showLoan(loan: Product) {
        val icon = ProductDisplay.getLoanIcon(loan)

        getContentBinding().primaryValueBalance.updateBalance(loan.getBalanceFor(config))

        getContentBinding().primaryLabel.setText(loan.getSummary(requireContext()))
        // An inactive loan swaps the number for a status text, hides both values, greys the chart
        // and tints the icon.
        val hasLoansNotice = LoanRules.isInactive(loan)
        val secondaryLabel = getContentBinding().secondaryLabel
        val secondaryText: CharSequence = if (hasLoansNotice) {
            secondaryLabel.resources.getString(LoanRules.getStatusTextResId(loan))
        } else {
            loan.rawNumber
        }

        // The alert dot needs both the enabled config state and a short-term loan due today.
        val enabledState = config.isEnabledState
        // Prefix the label with an alert dot when a short-term loan is due.
        if (enabledState && LoanRules.isShortTermLoanDue(loan.displayName, loan.startDate, LocalDate.now())) {
            // The two leading spaces give the span a character to replace: index 0 becomes the
            // dot, and index 1 stays as a gap, e.g. "12-34" is shown as dot, space, "12-34".
            val text = "  $secondaryText"
            val indicator = SpannableString(text)
            val span = ImageSpan(secondaryLabel.context, NccResources.drawable.ncc_alert_dot, ImageSpan.ALIGN_BASELINE)
            indicator.setSpan(span, 0, 1, 0)

            secondaryLabel.setText(indicator)
        } else {
            secondaryLabel.setText(secondaryText)
        }
        getContentBinding().secondaryValue.text = formatPercentage(loan.index)

        if (hasLoansNotice) {
            getContentBinding().primaryValueBalance.visibility = View.GONE
            getContentBinding().secondaryValue.visibility = View.GONE
        }

        // Then display a pie chart for that specific loan type.
        val balance: BigDecimal? = loan.balance?.abs()
        // Inactive loans force the available amount to zero, so only the balance slice remains;
        // otherwise a missing available balance stays null and suppresses the chart.
        val availableBalance: BigDecimal? = when {
            hasLoansNotice -> BigDecimal.ZERO
            else -> loan.availableBalance?.abs()
        }
        // A chart is drawn only for LOAN products whose subcategory is cash loan, mortgage or
        // other and whose two amounts are both present.
        val pieData: PieData? = if (loan.overTimeData == ProductCategory.LOAN &&
            EnumSet.of(ProductSubCategory.CASH_LOAN, ProductSubCategory.MORTGAGE, ProductSubCategory.OTHER)
                .contains(loan.settings) &&
            balance != null && availableBalance != null
        ) {
            val data = PieData()
            // Absolute values are used, e.g. balance −750 and available 250 give slices 250 and
            // 750, a ring of 25% and 75%; an inactive loan with balance 750 gives slices 0 and
            // 750, a full ring in the disabled colours.
            val dataSet = PieDataSet(listOf(PieEntry(availableBalance.toFloat()), PieEntry(balance.toFloat())), "")
            data.setDataSet(dataSet)
            data
        } else {
            null
        }

        pieData?.let {
            val context = requireContext()
            val pieChart = getContentBinding().pieChart
            it.dataSet.apply {
                setDrawValues(false)
                setColors(if (hasLoansNotice) DISABLED_COLORS else PROGRESS_COLORS, context)
                // No slice is ever highlighted (touch is off), so no room is kept for one.
                selectionShift = 0f
            }

            pieChart.apply {
                setUsePercentValues(hasLoansNotice.not())
                setDescription(null)
                setCenterText(null)
                setDrawEntryLabels(false)
                setNoDataText("")
                // A full 360° sweep with a 90% hole turns the pie into a thin progress ring.
                setMaxAngle(360F)
                setDrawHoleEnabled(true)
                setHoleRadius(90F)
                setHoleColor(context.getColor(android.R.color.transparent))
                setRotationEnabled(false)
                legend.isEnabled = false
                setTouchEnabled(false)
                // The data set is notified of its changes before it is attached to the chart.
                it.notifyDataChanged()
                setData(it)
            }
        }
        // With no chart, a loan with an icon keeps the chart's space (INVISIBLE) so the layout
        // does not shift; with neither chart nor icon, the space collapses (GONE).
        getContentBinding().pieChart.visibility = if (pieData != null) View.VISIBLE else if (icon != 0) View.INVISIBLE else View.GONE

        // set the icon for this loan type, or hide if no icon
        val iconView = getContentBinding().iconView
        iconView.visibility = if (icon != 0) View.VISIBLE else View.GONE
        if (hasLoansNotice) {
            iconView.setColorFilter(iconView.context.getColor(NccResources.color.ncc_light_icon_disabled), PorterDuff.Mode.SRC_IN)
        }
        iconView.setImageResource(icon)
        // An icon id of 0 hides the whole content container, not just the icon.
        getContentBinding().contentContainer.visibility =
            if (icon != 0) View.VISIBLE
            else  View.GONE
        // SUCCESS is dispatched only after every view has been filled.
        state = HomeWidget.LoadState.SUCCESS
        HomeScreenEditView.WidgetLoadStateDispatcher.dispatchLoadState(this, state)
    }

    /** Opens the page of this widget's loan; [tinkProduct] opens the Tink product overview instead. */
    private fun openProduct(tinkProduct: Boolean) {
        // Without a product id a tap does nothing; the click handler always passes false, so it
        // opens the product page.
        val productId = title ?: return
        showError(productId, tinkProduct)
    }

    /** The text of the string resource [value]: the product's [Product.index] label, as the product lists show it. */
    private fun formatPercentage(value: Int): CharSequence = getText(value)

    // 0: loading, 1: hidden, 2: content shown
    fun setWidgetState(state: Int) {
        // Any other value leaves the views untouched.
        when (state) {
            0 -> {
                getRootBinding().container.visibility = View.VISIBLE
                getRootBinding().waitAnimation.visibility = View.VISIBLE
                getRootBinding().waitAnimation.start()

                // Clears the previous loan's values so stale data never shows while loading;
                // INVISIBLE keeps the card's size.
                getContentBinding().primaryValueBalance.updateBalance(null)
                getContentBinding().primaryLabel.text = null
                getContentBinding().secondaryLabel.text = null
                getContentBinding().secondaryValue.text = null

                getRootBinding().twoRowProduct.root.visibility = View.INVISIBLE
                getRootBinding().errorView.visibility = View.GONE
            }
            1 -> {
                getRootBinding().waitAnimation.stop()
                // Hides the whole container, error view included.
                getRootBinding().container.visibility = View.GONE
            }
            2 -> {
                getRootBinding().container.visibility = View.VISIBLE
                getRootBinding().waitAnimation.visibility = View.GONE
                getRootBinding().waitAnimation.stop()

                getRootBinding().twoRowProduct.root.visibility = View.VISIBLE
                getRootBinding().errorView.visibility = View.GONE
            }
        }
    }

    override fun showError(productId: String, hide: Boolean) {
        // The bank name is used only for the tracking event on the Tink path.
        val externalBankName = arguments?.getString("extra_external_bank_name", "").orEmpty()
        // hide = true opens the Tink product overview with a tracking event; false opens the
        // loan's product page.
        val fragment = if (hide) {
            FragmentType.TINK_PRODUCT_OVERVIEW_FRAGMENT_V2.newFragment().also {
                it.trackProductEvent(externalBankName, productId, ProductSource.LOAN, ProductCategory.LOAN)
            }
        } else {
            if (hide) {
                throw NoWhenBranchMatchedException()
            } else {
                ProductPageFragment.create(productId, ProductCategory.LOAN)
            }
        }

        // Navigation happens only when a non-wrapper parent exists, replacing content in that
        // parent's parentFragmentManager.
        val parent = findNonWrapperParent()
        if (parent != null) {
            FragmentTransactions.replaceFragment(parent.parentFragmentManager, fragment).j(true, true)
        }
    }
}
