/*
 * Shows four single-choice rows for choosing how e-invoices are searched: NAME, CATEGORY, BANK or
 * PG. It hands the choice back to the caller as a fragment result. The caller passes the current
 * SearchType in the arguments, and onViewCreated checks the matching row. Each row's click calls
 * returnSelectedType, which posts the type under SELECTION_KEY on the parent fragment manager and
 * then pops the back stack. onCreateView must run first because it builds the binding that
 * onViewCreated reads, and onDestroyView drops it again.
 */
package app.einvoice4

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import app.analytics2.ScreenInfo
import app.appbar.AppBarViewModel
import com.cydalia.ncc.NccSingleTextItem
import common.KoinScopes
import common.addBackCallback
import compat.bundleOf
import app.ui.einvoice.SearchTypeBinding
import app.identity.SearchType
import faq.model.common.uitoolkit.R
import nb.features.einvoicemanagement.R as EInvoiceManagementResources
import identity.setOnClick
import util.findChildViewById
import androidx.fragment.app.setFragmentResultListener
import viewmodel.resolveViewModel

class SearchTypeFragment : Fragment(), ScreenInfo {

    // Resolved from the hosting activity's view model store
    private val viewModel: AppBarViewModel by lazy(LazyThreadSafetyMode.NONE) {
        val activity = requireActivity()
        resolveViewModel(AppBarViewModel::class, activity.viewModelStore, activity.defaultViewModelCreationExtras, null, KoinScopes.scopeOf(this), null)
    }

    private var binding: SearchTypeBinding? = null

    /**
     * Fixed screen path reported through ScreenInfo; this screen supplies no extra text or URL.
     */
    override fun getCategory(): String = "/einvoice-management/select-search-type"

    override fun getText2(): CharSequence? = null

    override fun getUrl(): String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The lambda given for back presses pops the parent fragment manager's stack without
        // posting any result, so no selection is delivered.
        addBackCallback(requireActivity().onBackPressedDispatcher, this) { parentFragmentManager.popBackStack() }
        // This setFragmentResultListener extension listens on parentFragmentManager. A result
        // posted there under the category-select key is re-posted with the same bundle under
        // SELECTION_KEY, reaching whoever listens for this screen's own result.
        setFragmentResultListener("request_key_category_select") { _, data ->
            parentFragmentManager.setFragmentResult(SELECTION_KEY, data)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(EInvoiceManagementResources.layout.einvoice_search_type_fragment, container, false)
        // Id of the view being looked up, reported if it is missing
        var id = EInvoiceManagementResources.id.search_type_bg
        // Each view is looked up only when the previous one was found. If, say, search_type_name
        // is missing, id already holds that id when the chain falls through, so the exception
        // names the first missing view.
        val searchTypeBg = findChildViewById(view, id) as NccSingleTextItem?
        if (searchTypeBg != null) {
            id = EInvoiceManagementResources.id.search_type_category
            val searchTypeCategory = findChildViewById(view, id) as NccSingleTextItem?
            if (searchTypeCategory != null) {
                id = EInvoiceManagementResources.id.search_type_name
                val searchTypeName = findChildViewById(view, id) as NccSingleTextItem?
                if (searchTypeName != null) {
                    id = EInvoiceManagementResources.id.search_type_pg
                    val searchTypePg = findChildViewById(view, id) as NccSingleTextItem?
                    if (searchTypePg != null) {
                        // The root is cast to LinearLayout, so a layout with another root type
                        // throws ClassCastException here.
                        val newBinding = SearchTypeBinding(
                            view as LinearLayout,
                            searchTypeBg,
                            searchTypeCategory,
                            searchTypeName,
                            searchTypePg
                        )
                        binding = newBinding
                        return newBinding.root
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(viewModel) {
            clearFlagState()
            showBackButton()
            setSubtitleIds(R.string.Einvoice_Search_Type_Header, 0)
        }
        // Throws if no binding was built by onCreateView or it has already been cleared.
        with(binding ?: throw IllegalStateException()) {
            // With no arguments at all this block is skipped and no row is checked.
            arguments?.let {
                // API 33 and above use the typed getSerializable; older releases use the untyped
                // call with a safe cast, so a value of another type becomes null. Either null
                // falls back to NAME, so arguments without the key check the name row.
                val currentType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getSerializable(INITIAL_TYPE_KEY, SearchType::class.java)
                } else {
                    it.getSerializable(INITIAL_TYPE_KEY) as? SearchType
                } ?: SearchType.NAME
                // Any other SearchType value leaves every row unchecked.
                when (currentType) {
                    SearchType.NAME -> searchTypeName.setItemChecked(true)
                    SearchType.CATEGORY -> searchTypeCategory.setItemChecked(true)
                    SearchType.BANK -> searchTypeBg.setItemChecked(true)
                    SearchType.PG -> searchTypePg.setItemChecked(true)
                    else -> {}
                }
            }
            // Rows never read their checked state, so tapping the row that is already checked
            // still returns its type and closes the screen.
            searchTypeName.setOnClick { returnSelectedType(SearchType.NAME) }
            searchTypeCategory.setOnClick { returnSelectedType(SearchType.CATEGORY) }
            searchTypePg.setOnClick { returnSelectedType(SearchType.PG) }
            searchTypeBg.setOnClick { returnSelectedType(SearchType.BANK) }
        }
    }

    override fun onDestroyView() {
        // After this, the binding holds no views and the check in onViewCreated throws.
        binding = null
        super.onDestroyView()
    }

    fun returnSelectedType(type: SearchType) {
        // The result uses the same key the caller uses for the initial type, so one key serves
        // both directions.
        val bundle = bundleOf(SELECTED_TYPE_KEY to type)
        // Posted before the pop, so the manager already holds the result and delivers it once the
        // caller's listener is started.
        parentFragmentManager.setFragmentResult(SELECTION_KEY, bundle)
        goBack()
    }

    private fun goBack() {
        // Pops the activity's top-level manager rather than parentFragmentManager; when the
        // fragment is detached, activity is null and nothing happens.
        activity?.supportFragmentManager?.popBackStack()
    }

    private companion object {
        private const val SELECTION_KEY = "request_key_einvoice_select"
        private const val INITIAL_TYPE_KEY = "einvoice_selected_type"
        const val SELECTED_TYPE_KEY = INITIAL_TYPE_KEY
    }

}
