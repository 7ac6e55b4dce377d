/*
 * Shows one Tink loan either as an overview with a collapsing header or as a details screen,
 * chosen by the "details" argument. onCreateView attaches the lazily built adapter and layout
 * manager, and onViewCreated sets up the app bar, then pairs the matching product with its loan
 * account for the LoanPresenter on the main thread. showSavingsUpdate fills the collapsing header
 * with title, balance and product number, and setItems and setLoading drive the list and spinner.
 */
package nb.features.tink_common.loans.view

import F8.n_2
import M8.g_2
import S8.i_2
import S8.m_2
import S8.w_2
import adapter.ItemAdapter
import app.analytics2.ScreenInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.cydalia.ncc.NccTopHeaderButtonContainer
import app.tink.bindings.InvestmentViewBinding
import presenter.koinScope
import app.fragment.HeaderOverlapFragment
import loans.LoanPresenter
import app.savings.ui.SavingsView
import mvp.Presenter
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.widget.BalanceView
import app.tink.TinkRepository
import app.tink.products.filterProducts as findProduct
import adapter.AdapterRegistry
import adapter.BankHeaderItem
import adapter.TaggedHeaderFactory
import app.loan2.LoanAccount
import app.product2.TinkProduct
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import ui.items.DoubleTextItemBinder
import ui.items.ErrorItemBinder
import java.math.BigDecimal
import nb.common.assets.loan_icons.R as LoanIcons
import faq.model.common.uitoolkit.R as UiToolkitResources
import nb.features.tink_common.R as TinkCommonResources
import androidx.viewbinding.ViewBindings

class TinkLoanDetailsFragment : HeaderOverlapFragment<SavingsView, Presenter<SavingsView>>(), SavingsView, ScreenInfo {

    /**
     * The cast holds because createPresenter always returns a LoanPresenter.
     */
    private val loanPresenter get() = presenter as LoanPresenter
    /** The new view lists a bank header row first. */
    val showBankHeader = lazy { arguments?.getBoolean("is_using_new_view") ?: false }
    /**
     * The bank header flag is read once, when the adapter is first built. Generic class literals
     * erase their type arguments, hence the unchecked casts, and every Triple or Pair item is
     * routed to its binder whatever it holds.
     */
    private val itemAdapter by lazy(LazyThreadSafetyMode.NONE) {
        val builder = AdapterRegistry()
        if (showBankHeader.value) {
            builder.registerProgrammatic(BankHeaderItem::class.java, TaggedHeaderFactory::class.java)
        }
        @Suppress("UNCHECKED_CAST")
        builder.registerProgrammatic(Triple::class.java as Class<Triple<Any?, Int, Int>>, ErrorItemBinder::class.java)
        @Suppress("UNCHECKED_CAST")
        builder.registerProgrammatic(Pair::class.java as Class<Pair<Int, Int>>, DoubleTextItemBinder::class.java)
        ItemAdapter(builder)
    }
    private val layoutManager by lazy(LazyThreadSafetyMode.NONE) { LinearLayoutManager(activity) }
    /**
     * Without arguments, or without the key, the fragment acts as the overview screen.
     */
    private val isDetails by lazy { arguments?.getBoolean("details") ?: false }

    override fun getCategory(): String {
        // The analytics category tells the two modes apart.
        return if (isDetails) "/tink/loan/details" else "/tink/loan"
    }

    override fun createPresenter(): Presenter<SavingsView> {
        val tinkRepository = koinScope().get(TinkRepository::class, null, null) as TinkRepository
        val appVariant = koinScope().get(AppVariant::class, null, null) as AppVariant
        return LoanPresenter(tinkRepository, appVariant)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val appBar = appBarViewModel
        appBar.showActionsSecondary()
        appBar.showBackButton()

        // showSavingsUpdate casts the header to NccTopHeaderButtonContainer, and this branch is
        // the only place that installs one.
        if (!isDetails) {
            val overlapBinding = NccTopHeaderButtonContainer(requireContext())
            overlapBinding.collapsing = true
            overlapBinding.setImageSource(LoanIcons.drawable.thc_accounts_otherloan)
            setHeaderContainer(overlapBinding, true)
        } else {
            appBar.setSubtitleIds(UiToolkitResources.string.G_Details, 0)
        }

        val productId = arguments?.getString("tink_product_id")
        val tinkProductName = arguments?.getString("tink_product_name")
        if (productId == null || tinkProductName == null) throw IllegalStateException("tink product id/name missing")

        // Loads the product together with its loan details and delivers the result on the main thread
        val presenter = loanPresenter
        // The lazy value is copied once so that both callbacks capture a plain Boolean.
        val isDetails = isDetails
        val repository = presenter.repository
        // The product side still fails with NoSuchElementException when no product matches. The
        // loan side falls back to LoanPresenter.DEFAULT_DETAILS when no loan has this account id,
        // so a missing loan alone does not reach showError.
        val zipped = Single.zip(
            findProduct(repository) { it.id == productId }.firstOrError(),
            repository.getLoansObservable()
                .flattenAsObservable { it.getLoans() }
                .filter { it.accountId == productId }
                .first(LoanPresenter.DEFAULT_DETAILS),
            BiFunction<TinkProduct, LoanAccount, Pair<TinkProduct, LoanAccount>> { product, details -> product to details }
        )
        val observed = zipped.observeOn(AndroidSchedulers.mainThread())
        val subscribed = observed.doOnSubscribe { presenter.showLoading(true) }
        // The spinner hides after showLoan or showError has run, but not if the subscription is
        // disposed before it ends.
        val finished = subscribed.doAfterTerminate { presenter.showLoading(false) }
        val disposable = finished.subscribe(
            { result -> presenter.showLoan(tinkProductName, isDetails, result) },
            { error -> presenter.showError(tinkProductName, isDetails, error) }
        )
        // The presenter's container owns the subscription, so it can be disposed with the
        // presenter.
        presenter.disposables.add(disposable)
    }

    override fun setItems(items: List<Any>) {
        // The adapter replaces the whole list, so every row is rebound.
        itemAdapter.setItems(items)
        itemAdapter.notifyDataSetChanged()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Clearing here stops rows from a previous instance showing before new items arrive.
        itemAdapter.clear()
    }

    /**
     * The binding is non-null only between onCreateView and onDestroyView.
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
            layoutManager = this@TinkLoanDetailsFragment.layoutManager
            tag = "TinkLoanDetails"
        }
        return (binding ?: throw IllegalStateException()).root
    }

    /**
     * The lazy adapter and layout manager outlive the view, so they are detached before the
     * binding is dropped.
     */
    override fun onDestroyView() {
        (binding ?: throw IllegalStateException()).listView.apply {
            layoutManager = null
            adapter = null
        }
        binding = null
        super.onDestroyView()
    }

    override fun setLoading(isLoading: Boolean) {
        // This throws if called while no view exists.
        val binding = binding ?: throw IllegalStateException()
        binding.loadingScreen.visibility = when (isLoading) {
            true -> View.VISIBLE
            else -> View.GONE
        }
    }

    /**
     * This screen reports no extra text or URL for analytics.
     */
    override fun getText2() = null
    override fun getUrl(): String? = null

    override fun showSavingsUpdate(productName: String, balance: BigDecimal?, productNumber: String?) {
        val overlapBinding = overlapHelper.binding as NccTopHeaderButtonContainer
        overlapBinding.title = productName
        // Inflating with attachToRoot false lets setContent place the layout in the header.
        val contentBinding = layoutInflater.inflate(TinkCommonResources.layout.tink_loan_thc, overlapBinding, false)
        // Required child views; a missing one is reported by its resource name
        var missingId = TinkCommonResources.id.loan_thc_balance
        // missingId always holds the id of the lookup being tried, so the error names the first
        // absent child. If the balance view is found but the product number view is not, the
        // message names loan_thc_product_number.
        val balanceView = ViewBindings.findChildViewById<BalanceView>(contentBinding, missingId)
        if (balanceView != null) {
            missingId = TinkCommonResources.id.loan_thc_product_number
            val productNumberView = ViewBindings.findChildViewById<TextView>(contentBinding, missingId)
            if (productNumberView != null) {
                // The layout root must be a LinearLayout, or this cast throws.
                val layout = contentBinding as LinearLayout
                // A null balance or product number leaves that view as inflated.
                if (balance != null) {
                    balanceView.updateBalance(balance)
                }
                if (productNumber != null) {
                    productNumberView.text = productNumber
                }
                overlapBinding.setContent(layout)
                return
            }
        }
        val resourceName = contentBinding.resources.getResourceName(missingId)
        // The header stays without content when this is thrown, because setContent is reached only
        // when both views exist.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
