/*
 * Shows a searchable list of currencies in an MVP setup: CurrencySearchPresenter, built with a
 * RequestFactory from the Koin scope, is asked to search on every text change and once when the
 * view is created, and answers through showCurrencies and showNoResults. The view binding is built
 * by hand in onCreateView and released in onDestroyView. The adapter outlives view recreation
 * because it is created only once. Item clicks go through CurrencyItemClickBinder, and the first
 * non-empty search input is reported to analytics once per fragment instance.
 */
package app.mirizo.selectcurrency

import adapter.AdapterRegistry
import adapter.ItemAdapter
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.DispatchedCallback
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.analytics2.ScreenInfo
import app.appbar.AppBarViewModel
import app.card.rates.RequestFactory
import app.compose.core.ComposeUtils
import app.compose.core.KoinScopes
import app.currency.Currency2
import app.fragment.BaseMvpFragment
import app.ui6.SimpleTextWatcher
import binding.CurrencyListBinding
import com.cydalia.ncc.NccEmpty
import com.cydalia.ncc.NccInputField
import currencyconverter.CurrencySearchPresenter
import mvp.Presenter
import nb.features.mirizo.R
import androidx.viewbinding.ViewBindings
class CurrencyListFragment : BaseMvpFragment<CurrencyListView, CurrencySearchPresenter>(), CurrencyListView, ScreenInfo {
    /**
     * Kept across onDestroyView, so a recreated view gets the same adapter with its last list
     * still in it.
     */
    private var adapter: ItemAdapter? = null
    private var binding: CurrencyListBinding? = null
    /**
     * Not reset when the view is recreated, so the search event is tracked at most once per
     * fragment instance.
     */
    private var hasSearched = false

    override fun getCategory(): String =
        "/currency-calculator/select-currency"
    override fun getText2(): CharSequence? =
        null
    override fun getUrl(): String? =
        null

    override fun createPresenter(): CurrencySearchPresenter {
        return CurrencySearchPresenter(KoinScopes.getScope(this).get(RequestFactory::class, null, null) as RequestFactory)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The callback is tied to this fragment as lifecycle owner, so it stops handling back
        // presses once the fragment is destroyed.
        ComposeUtils.addBackCallback(requireActivity().onBackPressedDispatcher, this, DispatchedCallback(5, this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.currency_list_fragment, container, false)
        // id always holds the view being looked up, so the exception below names the first child
        // that was missing.
        var id = R.id.currency_list_recyclerview
        val recyclerView = ViewBindings.findChildViewById(view, id) as RecyclerView?
        if (recyclerView != null) {
            id = R.id.no_results
            val noResults = ViewBindings.findChildViewById(view, id) as NccEmpty?
            if (noResults != null) {
                id = R.id.search_input_field
                val searchInputField = ViewBindings.findChildViewById(view, id) as NccInputField?
                if (searchInputField != null) {
                    this.binding = CurrencyListBinding(
                        view as LinearLayout,
                        recyclerView,
                        noResults,
                        searchInputField
                    )
                    // On a second onCreateView the existing adapter and its registry are reused.
                    if (this.adapter == null) {
                        val adapterRegistry = AdapterRegistry()
                        adapterRegistry.register(
                            Currency2::class.java,
                            R.layout.currency_list_item,
                            CurrencyItemViewHolder::class.java
                        )
                        adapterRegistry.setBinder(Currency2::class.java, CurrencyItemClickBinder(this))
                        this.adapter = ItemAdapter(adapterRegistry)
                    }
                    val currentBinding = this.binding ?: throw IllegalStateException()
                    return currentBinding.root
                }
            }
        }
        // Reached when any of the three children is absent; for example, a missing no_results view
        // reports R.id.no_results.
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appBarViewModel.showBackButton()
        this.requireActivity().setTitle(faq.model.common.uitoolkit.R.string.Currency_Calculator_Currencies)
        val currentBinding = this.binding ?: throw IllegalStateException()
        currentBinding.currencyListRecyclerview.run {
            layoutManager = LinearLayoutManager(requireContext())
            // The fragment's adapter is named explicitly because inside run the bare name refers
            // to the RecyclerView's own adapter property.
            adapter = this@CurrencyListFragment.adapter
        }
        currentBinding.searchInputField.addTextWatcher(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable) {
                val fragment = this@CurrencyListFragment
                // the search is reported only once per fragment
                if (!fragment.hasSearched && editable.toString().isNotEmpty()) {
                    Analytics.trackInteraction("MiriZo-SelectCurrency-Search", InteractionEvent.ComponentType.BUTTON, null)
                    fragment.hasSearched = true
                }
                (fragment.presenter as CurrencySearchPresenter).search(fragment.requireContext(), editable.toString())
            }
        })
        val currencySearchPresenter = this.presenter as CurrencySearchPresenter
        // Runs one search with whatever text the field holds now, possibly empty, so the list is
        // filled before the user types.
        currencySearchPresenter.search(this.requireContext(), currentBinding.searchInputField.textString)
    }

    override fun onDestroyView() {
        // After this, showNoResults throws IllegalStateException instead of touching views that
        // are gone, while showCurrencies still updates the surviving adapter.
        this.binding = null
        super.onDestroyView()
    }

    override fun showCurrencies(currencies: List<Currency2>) {
        // Replaces the whole list; if the adapter does not exist yet, the call does nothing.
        this.adapter?.let {
            it.items.clear()
            it.items.addAll(currencies)
            it.notifyDataSetChanged()
        }
    }

    override fun showNoResults(noResults: Boolean) {
        with(this.binding ?: throw IllegalStateException()) {
            // The list and the empty state are always set to opposite visibilities.
            this.currencyListRecyclerview.visibility = if (noResults.not()) View.VISIBLE else View.GONE
            this.noResults.visibility = if (noResults) View.VISIBLE else View.GONE
        }
    }
}
