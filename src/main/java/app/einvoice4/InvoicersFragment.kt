/*
 * Shows a searchable list of invoicers and lets the user open one to add a subscription or
 * e-invoice. The fragment holds the search state: type, category, text and whether a search is
 * ongoing. It saves that state in onSaveInstanceState, restores it in onViewCreated and then asks
 * InvoicersListPresenter to run the matching search. A text watcher searches at once for name,
 * searches with a delay for category, and for the other types only enables a search button whose
 * click calls loadInvoicers. A choice from the search-type screen arrives as a fragment result, is
 * parked in the pending fields and is applied in onResume.
 */
package app.einvoice4

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.StringRes
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.LinearLayoutManager

import adapter.AdapterRegistry
import adapter.ItemAdapter
import adapter.SingleShotBinder

import app.analytics2.Analytics
import app.analytics2.ScreenInfo
import app.config.isVariantThree
import app.data.finance.FinanceRepository
import app.einvoice.subscription.InvoicersListPresenter
import app.fragment.BaseMvpFragment
import app.identity.AccountInfo
import app.identity.Invoicer
import app.identity.SearchType
import app.identity.SingleTextItem
import app.ui.einvoice.InvoicersFragmentBinding
import app.ui.holders.DoubleTextItemHolder
import app.ui6.SimpleTextWatcher
import app.ui6.bind
import ui.controls.FilteredDividerDecoration

import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.replaceFragmentAndCommit
import faq.model.common.uitoolkit.widget.LceContainerLayout.ViewState
import koinscope.getKoinScope

class InvoicersFragment : BaseMvpFragment<InvoicersView, InvoicersListPresenter>(), InvoicersView, ScreenInfo {

    /**
     * Kept so onDestroyView can detach the same watcher instance that onViewCreated added.
     */
    private var searchWatcher: SimpleTextWatcher? = null
    /**
     * Resolved from the Koin scope when the fragment is constructed; it picks the default search
     * type and which add screen opens.
     */
    val variant = getKoinScope().get<AppVariant>()

    /**
     * Last text a search was made for; the watcher compares the input with it, so a callback that
     * carries the same text starts no new search.
     */
    var searchString: String = ""
    /**
     * UNDEFINED means nothing has been restored yet; onViewCreated replaces it with a default that
     * depends on the variant.
     */
    var searchType: SearchType = SearchType.UNDEFINED
    /**
     * Set by the fragment result listener and applied in onResume; null means no selection was
     * reported.
     */
    var pendingSearchType: SearchType? = null
    var searchCategory: SingleTextItem = SingleTextItem.ALL
    var pendingSearchCategory: SingleTextItem? = null
    /**
     * Set once results are shown; after a restore it makes BG and PG searches reload instead of
     * resetting.
     */
    var searchOngoing: Boolean = false

    /**
     * Created in onViewCreated, so it must not be touched before that.
     */
    lateinit var invoicersListAdapter: ItemAdapter

    private var binding: InvoicersFragmentBinding? = null

    /**
     * The binding exists only between onCreateView and onDestroyView; a call outside that window
     * throws IllegalStateException.
     */
    fun requireBinding(): InvoicersFragmentBinding {
        return binding ?: throw IllegalStateException()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Results from the search-type screen: a selected category switches to CATEGORY search,
        // otherwise the returned search type becomes the pending one.
        setFragmentResultListener("request_key_einvoice_select") { _, bundle ->

            if (bundle.getBoolean(CallbackKeys.IS_SELECTED, false)) {
                val selectedType = bundle.getParcelableCompat<SingleTextItem>(CallbackKeys.SELECTED_TYPE)
                if (selectedType != null) {
                    pendingSearchType = SearchType.CATEGORY
                    pendingSearchCategory = selectedType
                }
            } else {
                pendingSearchType = bundle.getSerializableCompat<SearchType>(CallbackKeys.SEARCH_TYPE)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = InvoicersFragmentBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = requireBinding()

        binding.einvoicesList.addItemDecoration(
            FilteredDividerDecoration(requireContext(), R.drawable.divider_regular)
        )

        binding.einvoicesList.layoutManager = LinearLayoutManager(requireContext())

        val registry = AdapterRegistry()
        registry.registerProgrammatic(AccountInfo::class.java, DoubleTextItemHolder::class.java)

        // A click on an AccountInfo row is passed on as an Invoicer to openInvoicerDetails.
        registry.setClickListener(AccountInfo::class.java, SingleShotBinder<AccountInfo> { _, it -> openInvoicerDetails(it as Invoicer) })

        invoicersListAdapter = ItemAdapter(registry)
        binding.einvoicesList.adapter = invoicersListAdapter

        binding.einvoicesList.tag = "invoicers"

        appBarViewModel.showCloseButton()
        appBarViewModel.setSubtitleIds(R.string.Einvoice_subscription_search_company, 0)

        // Restore state
        if (savedInstanceState != null) {
            // API 33 added the typed getSerializable, and older versions use the deprecated
            // untyped one with a safe cast. A missing value becomes NONE rather than UNDEFINED, so
            // the variant default below does not apply after a restore.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                searchType = savedInstanceState.getSerializable("search_type", SearchType::class.java) ?: SearchType.NONE
            } else {
                @Suppress("DEPRECATION")
                searchType = savedInstanceState.getSerializable("search_type") as? SearchType?
                    ?: SearchType.NONE
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                searchCategory = savedInstanceState.getSerializable("search_category", SingleTextItem::class.java) ?: SingleTextItem.ALL
            } else {
                @Suppress("DEPRECATION")
                searchCategory = savedInstanceState.getSerializable("search_category") as? SingleTextItem?
                   ?: SingleTextItem.ALL
            }

            // A missing string is read as empty, and a missing flag as false.
            searchString = savedInstanceState.getString("search_string").orEmpty()
            searchOngoing = savedInstanceState.getBoolean("search_ongoing")
        }

        // No saved search type yet: pick the default one for the app variant
        if (searchType == SearchType.UNDEFINED) {

            // Example: variant id 3 starts with NONE, which disables the input until a type is
            // chosen; any other id starts with NAME search.
            if (variant.id == 3) {
                searchType = SearchType.NONE
            } else {
                searchType = SearchType.NAME
            }
        }

        searchWatcher = object : SimpleTextWatcher() {
            override fun afterTextChanged(editor: Editable) {
                // Reacts only when the text really changed. The else branch handles callbacks that
                // repeat the same text while the field has focus: it refreshes the button and
                // clears the error without searching.
                if (searchString != binding.einvoicerSearchInput.textString) {
                    searchString = binding.einvoicerSearchInput.textString

                    with(presenter as InvoicersListPresenter) {
                        val curSearchType = this@InvoicersFragment.searchType
                        val searchString = this@InvoicersFragment.searchString

                        when (curSearchType) {
                            SearchType.NAME -> searchInvoicers(searchString)
                            SearchType.CATEGORY -> {
                                // Category searches go through the delayed call together with the
                                // code of the selected category.
                                val searchCategory = this@InvoicersFragment.searchCategory.code
                                searchInvoicersDelayed(searchString, searchCategory)
                            }
                            else -> {
                                // For the other types, typing runs no search; the button is
                                // enabled once the text is long enough. BG needs 8 characters and
                                // the rest need 4, so "1234567" leaves it disabled for BG but
                                // enables it for PG.
                                with(view()) {
                                    showEmptyMessage(true)
                                    setSearchButtonVisible(isAdvancedSearch(curSearchType))
                                    if (curSearchType == SearchType.BG) {
                                        setSearchButtonEnabled(searchString.length >= 8)
                                    } else {
                                        setSearchButtonEnabled(searchString.length >= 4)
                                    }
                                }
                            }
                        }
                    }
                } else {
                    if (binding.einvoicerSearchInput.hasFocus()) {
                        with(presenter as InvoicersListPresenter) {
                            val curSearchType = this@InvoicersFragment.searchType
                            val searchString = this@InvoicersFragment.searchString

                            if (curSearchType != SearchType.NAME && curSearchType != SearchType.CATEGORY) {
                                with(view()) {
                                    setSearchButtonVisible(isAdvancedSearch(curSearchType))
                                    clearSearchInputError()
                                    if (curSearchType == SearchType.BG) {
                                        setSearchButtonEnabled(searchString.length >= 8)
                                    } else {
                                        setSearchButtonEnabled(searchString.length >= 4)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // The !! holds because the watcher was assigned just above.
        binding.einvoicerSearchInput.addTextWatcher(searchWatcher!!)

        // First render from the state, which may have been restored. A name search runs only when
        // there is text, and a category search runs even with empty text. BG and PG reload only if
        // a search was ongoing, and every other case starts from a reset form.
        with (fragment_presenter) {
            val searchType = this@InvoicersFragment.searchType
            val searchString = this@InvoicersFragment.searchString
            val searchCategory = this@InvoicersFragment.searchCategory.code
            val searchOngoing = this@InvoicersFragment.searchOngoing

            view().showEmptyMessage(searchType != SearchType.NONE)
            view().updateSearchInput()

            view().setSearchButtonVisible(isAdvancedSearch(searchType))
            if (this.variant.id == 3) {
                view().updateSearchTypeLabel()
            }

            if (searchType == SearchType.NAME && searchString.isNotEmpty()) {
                searchInvoicers(searchString)
            } else if (searchType == SearchType.CATEGORY) {
                searchInvoicersDelayed(searchString, searchCategory)
            } else if (searchType == SearchType.BG || searchType == SearchType.PG) {
                if (searchOngoing) {
                    // The button stays hidden while the restored BG or PG search reloads.
                    view().setSearchButtonVisible(false)
                    loadInvoicers(searchType.name, searchString)
                } else {
                    view().resetSearch()
                }
            } else {
                view().resetSearch()
            }
        }
    }

    private val fragment_presenter get() = presenter as InvoicersListPresenter

    /**
     * The input is disabled only for NONE. The hint changes only when the type has a non-zero hint
     * resource; otherwise the previous hint stays.
     */
    override fun updateSearchInput() {
        with (requireBinding()) {
            val enabled = searchType != SearchType.NONE

            einvoicerSearchInput.isEnabled = enabled
            if (searchType.hintRes != 0) {
                einvoicerSearchInput.setHintText(getString(searchType.hintRes))
            }
        }
    }

    override fun setSearchButtonEnabled(enabled: Boolean) {
        requireBinding().einvoiceSearchButton.isEnabled = enabled
    }
    /**
     * The presenter gets the finance repository and the app variant from the Koin scope.
     */
    override fun createPresenter(): InvoicersListPresenter {
        return InvoicersListPresenter(
            getKoinScope().get<FinanceRepository>(),
            getKoinScope().get<AppVariant>()
        )
    }

    /**
     * Switches the container to CONTENT but always hides the list. The instructions are shown or
     * hidden by the empty flag, and their text changes only when the type has an empty-state
     * resource. The accessibility description is set last, and setLceState clears it on the next
     * state change.
     */
    override fun showEmptyMessage(empty: Boolean) {

        setLceState(ViewState.CONTENT)

        val binding = requireBinding()

        val visibility = if (empty) {
            View.VISIBLE
        } else {
            View.GONE
        }

        with (binding.einvoicesSearchInstructions) {
            this.visibility = visibility

            if (searchType.emptyRes != 0) {
                this.text = getString(searchType.emptyRes)
            }
        }
        binding.einvoicesList.visibility = View.GONE

        requireBinding().content.contentDescription = getString(R.string.Einvoice_AddNew_EmptyList_Accessibility_Label)
    }

    /**
     * CATEGORY shows the label of the chosen category; any other type shows its own label. Tapping
     * it opens SearchTypeFragment, whose choice comes back through the result listener registered
     * in onCreate.
     */
    override fun updateSearchTypeLabel() {
        val binding = requireBinding()

        val context = requireContext()
        val searchType = this@InvoicersFragment.searchType
        val searchCategory = this@InvoicersFragment.searchCategory

        val primaryText = when (searchType) {
            SearchType.CATEGORY -> context.getString(searchCategory.labelRes)
            else -> context.getString(searchType.labelRes)
        }

        with (binding.einvoiceSearchType) {
            this.primaryText = primaryText
            visibility = View.VISIBLE
        }

        binding.einvoiceSearchType bind {
            parentFragmentManager.replaceFragmentAndCommit(SearchTypeFragment())
        }
    }

    /**
     * Both branches pass the invoicer under "einvoice_invoicer"; the variant check only picks
     * SubscriptionAddFragment or EInvoiceAddFragment.
     */
    override fun openInvoicerDetails(invoicer: Invoicer) {
        Analytics.trackScreen("Invoicer")

        if (variant.isVariantThree()) {
            val fragment = SubscriptionAddFragment()

            val args = Bundle()
            args.putParcelable("einvoice_invoicer", invoicer)
            fragment.arguments = args

            parentFragmentManager.replaceFragmentAndCommit(fragment)
        } else {
            val fragment = EInvoiceAddFragment()

            val args = Bundle()
            args.putParcelable("einvoice_invoicer", invoicer)
            fragment.arguments = args

            parentFragmentManager.replaceFragmentAndCommit(fragment)
        }
    }

    /**
     * Clears the content description first, so the one set by showEmptyMessage does not stay in
     * other states.
     */
    fun setLceState(state: ViewState) {
        requireBinding().content.contentDescription = null
        requireBinding().einvoicersContainer.setState(state)
    }

    override fun showLoading() {
        setLceState(ViewState.LOADING)
    }

    override fun showEmpty() {
        setLceState(ViewState.EMPTY)
    }

    override fun showError() {
        setLceState(ViewState.ERROR)
    }

    /**
     * Marks the search as ongoing so that a restore reloads BG and PG results; the list items are
     * replaced wholesale.
     */
    override fun showInvoicers(einvoices: List<AccountInfo>) {
        setLceState(ViewState.CONTENT)
        this.searchOngoing = true

        val binding = requireBinding()

        binding.einvoicesList.visibility = View.VISIBLE
        binding.einvoicesSearchInstructions.visibility = View.GONE

        invoicersListAdapter.clear()
        invoicersListAdapter.addAll(einvoices)
        invoicersListAdapter.notifyDataSetChanged()
    }

    /**
     * A pending category is always taken, but the form resets only when a pending type exists and
     * either the type or the category changed. Example: current CATEGORY with ALL and a pending
     * CATEGORY with another item resets the form and runs a delayed category search with empty
     * text.
     */
    override fun onResume() {
        super.onResume()
        val curSearchCategory = searchCategory
        val newSearchCategory = pendingSearchCategory ?: curSearchCategory
        searchCategory = newSearchCategory
        val newSearchType = pendingSearchType
        if (newSearchType != null && (newSearchType != searchType || curSearchCategory != newSearchCategory)) {
            searchType = newSearchType

            with(fragment_presenter) {
                val searchCategory = newSearchCategory.code

                disposeInvoicers()
                view().showEmptyMessage(true)
                view().updateSearchInput()
                view().updateSearchTypeLabel()
                view().setSearchButtonVisible(isAdvancedSearch(newSearchType))

                view().resetSearch()
                if (newSearchType == SearchType.CATEGORY) {
                    searchInvoicersDelayed("", searchCategory)
                }
            }
        }
    }

    override fun showInputError(@StringRes message: Int) {
        requireBinding().einvoicerSearchInput.setError(message)
    }

    /**
     * Clears the ongoing flag, the text and the list. searchString is emptied before
     * setText(null), so the watcher sees no change and runs no search. The button stays disabled
     * until enough text is typed.
     */
    override fun resetSearch() {
        searchOngoing = false

        showEmptyMessage(searchType != SearchType.NONE)

        searchString = ""
        val binding = requireBinding()
        binding.einvoicerSearchInput.setText(null)
        invoicersListAdapter.clear()
        invoicersListAdapter.notifyDataSetChanged()

        with (binding.einvoicerSearchInput) {
            isEnabled = searchType != SearchType.NONE
            if (searchType.hintRes != 0) {
                setHintText(getString(searchType.hintRes))
            }
        }

        binding.einvoiceSearchButton.isEnabled = false
    }

    override fun clearSearchInputError() {
        requireBinding().einvoicerSearchInput.clearError()
    }

    /**
     * These keys must match the ones read back in onViewCreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable("search_type", searchType)
        outState.putSerializable("search_category", searchCategory)
        outState.putString("search_string", searchString)
        outState.putBoolean("search_ongoing", searchOngoing)

        super.onSaveInstanceState(outState)
    }

    /**
     * The watcher is removed and the presenter disposed before the binding is dropped, because
     * requireBinding throws once binding is null.
     */
    override fun onDestroyView() {
        with (requireBinding()) {
            einvoicerSearchInput.removeTextWatcher(searchWatcher)
        }

        (presenter as InvoicersListPresenter).disposeInvoicers()

        binding = null

        super.onDestroyView()
    }

    /**
     * The click handler reads the current input, stores it as searchString and loads results for
     * the current type by name; hiding changes only the visibility.
     */
    override fun setSearchButtonVisible(visible: Boolean) {
        if (visible) {
            val binding = requireBinding()

            with (binding.einvoiceSearchButton) {
                this.visibility = View.VISIBLE
                this bind {
                    val searchString = binding.einvoicerSearchInput.textString
                    this@InvoicersFragment.searchString = searchString

                    fragment_presenter.loadInvoicers(searchType.name, searchString)
                }
            }
        } else {
            requireBinding().einvoiceSearchButton.visibility = View.GONE
        }
    }

    /**
     * Screen category reported through ScreenInfo; no URL or secondary text is given.
     */
    override fun getCategory(): String? = "/einvoice-management/invoicers"
    override fun getUrl(): String? = null
    override fun getText2(): CharSequence? = null
}
