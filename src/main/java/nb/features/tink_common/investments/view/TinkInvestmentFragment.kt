/*
 * Shows one investment product as a collapsing header with its totals above a list of holdings,
 * cash, empty-state and error rows. onCreateView inflates the binding and attaches the lazily
 * built adapter and layout manager, and onViewCreated then installs the header container and
 * starts the load. The load needs both the product id and name arguments, and pairs the matching
 * product with its portfolio before passing the pair to the PackageTinkHandler on the main thread.
 * showAccount, showItems and setLoading are the DetailsActionsView callbacks that write into that
 * header, adapter and binding, so they only work while the view exists.
 */
package nb.features.tink_common.investments.view

import E8.b_2
import F8.n_2
import M8.g_2
import S8.i_2
import S8.m_2
import S8.w_2
import adapter.ItemAdapter
import app.analytics2.ScreenInfo
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.cydalia.ncc.NccTopHeaderButtonContainer
import app.tink.bindings.InvestmentViewBinding
import app.tink.bindings.TotalsHeaderBinding
import ui.controls.FilteredDividerDecoration
import presenter.koinScope
import app.factories.NumberFormats
import app.fragment.HeaderOverlapFragment
import instrumentdetails.DetailsActionsView
import mvp.Presenter
import app.ui6.ResourceStringProvider
import app.tink.TinkRepository
import app.pipeline2.PackageTinkHandler
import app.tink.products.filterProducts as findProduct
import adapter.AdapterRegistry
import app.portfolio2.Instrument
import app.portfolio2.Portfolio
import app.product2.TinkProduct
import app.ui.delegates.AvailableCashDelegate
import app.ui.delegates.EmptyStateDelegate
import app.ui.delegates.EmptyStateItem
import app.ui.delegates.ErrorMessageDelegate
import app.ui.delegates.SavingsSummaryDelegate
import app.ui.items.HeaderBinder
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import java.math.BigDecimal
import com.cydalia.ncc.R as NccResources
import faq.model.common.uitoolkit.R as UiToolkitResources
import nb.features.products_common.R as ProductsCommonResources

class TinkInvestmentFragment : HeaderOverlapFragment<DetailsActionsView, Presenter<DetailsActionsView>>(), DetailsActionsView, ScreenInfo {
    /**
     * The cast only succeeds because createPresenter always builds a PackageTinkHandler; any other
     * presenter type would throw ClassCastException on first use.
     */
    private val tinkPresenter get() = presenter as PackageTinkHandler
    /**
     * Rows are matched to delegates by their runtime class, so the presenter's list may mix
     * Instrument, boxed Int, BigDecimal, EmptyStateItem and String items. Items of any other class
     * have no delegate. NONE is enough because lifecycle callbacks run on the main thread.
     */
    private val itemAdapter by lazy(LazyThreadSafetyMode.NONE) {
        val registry = AdapterRegistry()
        registry.register(Instrument::class.java, SavingsSummaryDelegate::class.java)
        // javaObjectType registers java.lang.Integer, so header rows match boxed Int items.
        registry.register(Int::class.javaObjectType, HeaderBinder::class.java)
        registry.register(BigDecimal::class.java, AvailableCashDelegate::class.java)
        registry.register(EmptyStateItem::class.java, EmptyStateDelegate::class.java)
        registry.register(String::class.java, ErrorMessageDelegate::class.java)
        ItemAdapter(registry)
    }
    private val layoutManager by lazy(LazyThreadSafetyMode.NONE) { LinearLayoutManager(activity) }

    override fun getCategory() = "/tink/investment"

    override fun createPresenter(): Presenter<DetailsActionsView> {
        // Resolves the repository from the Koin scope; the cast throws if the binding there is of
        // another type.
        val tinkRepository = koinScope().get(TinkRepository::class, null, null) as TinkRepository
        val resources = ResourceStringProvider(resources)
        val packageName = requireContext().packageName
        return PackageTinkHandler(tinkRepository, resources, packageName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val appBar = appBarViewModel
        appBar.showActionsSecondary()
        appBar.showBackButton()

        val overlapBinding = NccTopHeaderButtonContainer(requireContext())

        overlapBinding.collapsing = true
        overlapBinding.setImageSource(ProductsCommonResources.drawable.savings_header_container)
        setHeaderContainer(overlapBinding, true)

        // Both arguments are mandatory, and a missing one throws while the view is being created
        // rather than showing an empty screen.
        val productId = arguments?.getString("tink_product_id")
        val tinkProductName = arguments?.getString("tink_product_name")
        if (productId == null || tinkProductName == null) throw IllegalStateException("tink product id/name missing")

        // Loads the product together with its holdings and delivers the result on the main thread
        val presenter = tinkPresenter
        val repository = presenter.repository
        // zip emits only when both sources have emitted. If either source completes without a
        // match, firstOrError signals NoSuchElementException, which reaches showError instead of
        // showInvestment.
        val zipped = Single.zip(
            findProduct(repository) { it.id == productId }.firstOrError(),
            // The portfolios arrive one by one; the product's is the one of its account.
            repository.getTransactionsSubject().map { it as Portfolio }.filter { it.accountId == productId }.firstOrError(),
            BiFunction<TinkProduct, Portfolio, Pair<TinkProduct, Portfolio>> { product, holdings -> product to holdings }
        )
        val observed = zipped.observeOn(AndroidSchedulers.mainThread())
        // doOnSubscribe runs on the subscribing thread, here the main thread inside onViewCreated,
        // so the spinner is shown before any work starts.
        val subscribed = observed.doOnSubscribe { presenter.showLoading(true) }
        // doAfterTerminate runs after the success or error callback, so the spinner hides only
        // once the result or error is shown. It does not run if the subscription is disposed
        // first.
        val finished = subscribed.doAfterTerminate { presenter.showLoading(false) }
        val disposable = finished.subscribe(
            { result -> presenter.showInvestment(tinkProductName, result) },
            { error -> presenter.showError(error) }
        )
        // Adding the subscription to the presenter's container lets that container dispose it, so
        // a late result is not delivered after teardown.
        presenter.disposables.add(disposable)
    }

    override fun showAccount(
        titleResId: Int,
        productName: String,
        marketValue: BigDecimal?,
        totalProfit: BigDecimal?
    ) {
        // This assumes the header installed in onViewCreated is already in place; called earlier,
        // the cast fails.
        val header = overlapHelper.binding as NccTopHeaderButtonContainer
        // A zero id means no title, so any title the header already shows is kept.
        if (titleResId != 0) {
            header.title = header.resources.getString(titleResId)
        }

        val headerBinding = TotalsHeaderBinding.inflate(layoutInflater, header)
        headerBinding.title.text = productName
        if (marketValue != null) {
            headerBinding.marketValue.updateBalance(marketValue)
        }

        val totalProfitView = headerBinding.totalProfit
        if (totalProfit != null) {
            val builder = SpannableStringBuilder()
            // The colour follows the sign of the profit: 12.50 gives the accent colour, -3 the
            // negative colour, and exactly 0 gives white.
            val colorId = when {
                totalProfit > BigDecimal.ZERO -> NccResources.color.ncc_accent
                totalProfit < BigDecimal.ZERO -> NccResources.color.ncc_negative_text
                else -> NccResources.color.ncc_white
            }
            val color = header.context.getColor(colorId)
            val colorSpan = ForegroundColorSpan(color)
            val start = builder.length
            builder.append(NumberFormats.formatWithSymbol(null, totalProfit))
            // The builder starts empty, so start is 0 and the span covers the whole formatted
            // amount.
            builder.setSpan(colorSpan, start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            totalProfitView.text = SpannedString(builder)
        } else {
            // Without a profit value, both the label and the value are hidden rather than left
            // blank.
            headerBinding.totalProfitTitle.visibility = View.GONE
            totalProfitView.visibility = View.GONE
        }

        header.setContent(headerBinding.root)
    }

    override fun showItems(items: List<Any>) {
        // The adapter replaces the whole list, so every row is rebound.
        itemAdapter.setItems(items)
        itemAdapter.notifyDataSetChanged()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Clearing here lets a recreated fragment start with no stale rows until the next load
        // delivers items.
        itemAdapter.clear()
    }

    /**
     * The binding is non-null only between onCreateView and onDestroyView; every later access
     * throws outside that window.
     */
    private var binding: InvestmentViewBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = InvestmentViewBinding.inflate(inflater, container)
        binding!!.listView.apply {
            adapter = itemAdapter
            layoutManager = this@TinkInvestmentFragment.layoutManager
            // The filter always returns true, so a divider is drawn for every row.
            addItemDecoration(
                FilteredDividerDecoration(
                    requireContext(),
                    UiToolkitResources.drawable.divider_regular
                ) { true }
            )
            tag = "TinkPortfolio"
        }
        return (binding ?: throw IllegalStateException()).root
    }

    override fun onDestroyView() {
        (binding ?: throw IllegalStateException()).listView.apply {
            // The adapter and layout manager are lazy fields that outlive the view, so they are
            // detached here and the same instances are reattached on the next onCreateView.
            layoutManager = null
            adapter = null
        }
        binding = null
        super.onDestroyView()
    }

    override fun setLoading(isLoading: Boolean) {
        // This throws IllegalStateException if the presenter toggles loading while no view exists.
        val binding = binding ?: throw IllegalStateException()
        binding.loadingScreen.visibility = when (isLoading) {
            true -> View.VISIBLE
            else -> View.GONE
        }
    }

    override fun getText2() = "TINK INVESTMENT"
    /**
     * The screen URL reported for analytics is the product id argument, or null without arguments.
     */
    override fun getUrl(): String? = arguments?.getString("tink_product_id")
}
