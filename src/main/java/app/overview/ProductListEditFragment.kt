/*
 * A screen for reordering the user's products. onAttach reads the product categories from the
 * arguments and builds the view model from them. onCreateView inflates a RecyclerView, registers
 * its item types, and attaches the adapter, the divider and an ItemTouchHelper. onViewCreated
 * wires up the menu and the header, and watches a saved-state flag. The order is saved in two
 * cases: when the save menu item is chosen, or when "account_list_success" turns true. Both send a
 * copy of the adapter's current items to saveProductOrder. The binding is valid only from
 * onCreateView until onDestroyView.
 */
package app.overview

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import adapter.ItemAdapter
import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.appbar.AppBarViewModel
import app.bindings.RecyclerPairBinding
import app.catalog.ProductListViewModel
import app.common.features.FeatureFlags
import app.common.text.TransitionInsetsListener
import app.fragment.TopHeaderFragment
import app.payments.accounts.ProductCategory
import app.transactionlist.GroupHeaderViewHolder
import app.transactionlist.HeaderViewHolder
import app.transactionlist.MmfHeaderItem
import app.transactionlist.ProductItem
import app.transactionlist.ProductItemViewHolder
import app.transactionlist.Psd2HeaderViewHolder
import app.transactionlist.ProviderItemHolder
import app.transactionlist.ShimmerViewHolder
import app.transactionlist.TinkHeaderItem
import app.transactionlist.TinkPsd2HeaderItem
import app.ui.callbacks.DeferredActions
import app.ui.items.ProviderStateItem
import app.ui.padding2.applyFragmentEdgeToEdge
import app.ui.padding2.setupEdgeToEdge
import app.ui6.ResourceStringProvider
import kotlinx.coroutines.launch
import nb.features.mmf.R
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel as lazyViewModel
import org.koin.core.parameter.parametersOf
import ui.controls.FilteredDividerDecoration

class ProductListEditFragment : TopHeaderFragment() {

    /**
     * This is set in onCreateView and cleared in onDestroyView. binding() fails while it is null,
     * so view access must stay inside that span.
     */
    internal var binding: RecyclerPairBinding? = null
    /**
     * This is filled from the "product_categories" argument in onAttach and passed to the view
     * model as its parameter.
     */
    var productCategories: ArrayList<ProductCategory>? = null
    /**
     * This is assigned in onAttach, which throws if categories are missing, so it is set before
     * any view callback uses it.
     */
    internal lateinit var viewModel: ProductListViewModel
    private val headerViewModel: AppBarViewModel by activityViewModel()
    private val tracker: FeatureFlags = get()
    /**
     * LazyThreadSafetyMode.NONE skips locking, so the first access must not race another thread.
     * Here that first access happens in onCreateView.
     */
    private val itemTouchHelper: ItemTouchHelper by lazy(
        LazyThreadSafetyMode.NONE,
        DeferredActions(10, this) as () -> ItemTouchHelper
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // binding() is already valid here, because onCreateView has run before this callback.
        applyFragmentEdgeToEdge(tracker)
        binding().primaryList.setupEdgeToEdge(tracker, PaddingInsetsListener(this))

        val menuProvider = object : MenuProvider {
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // Only the save item stores the order and posts "edit_data_updated" with an empty
                // bundle. Any other item just leaves the screen.
                if (menuItem.itemId == R.id.product_list_edit_save) {
                    // toList copies the adapter's items, so later changes to the adapter do not
                    // alter the list being saved.
                    viewModel.saveProductOrder(listAdapter().items.toList())
                    parentFragmentManager.setFragmentResult("edit_data_updated", bundleOf())
                }
                // Every selection, save or not, pops the back stack and is reported as handled.
                parentFragmentManager.popBackStack()
                return true
            }
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.product_list_edit_menu, menu)
            }
        }
        // Bound to viewLifecycleOwner with STARTED, the menu shows only while the view is at least
        // started, and it goes away with the view.
        requireActivity().addMenuProvider(
            menuProvider,
            viewLifecycleOwner,
            Lifecycle.State.STARTED
        )

        // These settings go to the activity-scoped AppBarViewModel, so they are shared with
        // whatever else in the activity reads it.
        headerViewModel.setSubtitle(resources.getString(faq.model.common.uitoolkit.R.string.G_Household_Reorder_Mobile))
        headerViewModel.showCloseButton()
        headerViewModel.hideSearch(true)
        // The collector lives as long as the view, because the view lifecycle's scope cancels it
        // when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // Without a current back stack entry there is no saved state to watch, so the
            // coroutine ends at once.
            val savedStateHandle = findNavController().currentBackStackEntry?.savedStateHandle
                ?: return@launch
            // The flow starts at false when the key is absent, so nothing is saved until some code
            // sets the key to true in this entry's state.
            savedStateHandle
                .getStateFlow("account_list_success", false)
                .collect { saveState ->
                    if (saveState) {
                        viewModel.saveProductOrder(listAdapter().items.toList())
                        // Resetting to false lets a later true count as a new StateFlow value, so
                        // each true set triggers one save.
                        savedStateHandle["account_list_success"] = false
                    }
                }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment returns this view itself from onCreateView.
        val rootView = inflater.inflate(R.layout.product_list_edit, container, false)
            ?: throw NullPointerException("rootView")
        // The layout's root must be a RecyclerView, or this cast throws.
        val recyclerView = rootView as RecyclerView
        // The same RecyclerView fills both binding slots, so primaryList and secondaryList are one
        // and the same view.
        binding = RecyclerPairBinding(recyclerView, recyclerView)
        val root = TransitionInsetsListener.registerClassPair(
            MmfHeaderItem::class.java,
            GroupHeaderViewHolder::class.java,
            TinkHeaderItem::class.java,
            HeaderViewHolder::class.java,
        )
        root.registerLayout(
            ProviderStateItem::class.java,
            R.layout.tink_mmf_update_status,
            ProviderItemHolder::class.java
        )
        root.register(
            TinkPsd2HeaderItem::class.java,
            Psd2HeaderViewHolder::class.java
        )
        root.registerLayout(
            ProductItem::class.java,
            R.layout.mmf_list_inner_item,
            ProductItemViewHolder::class.java
        )
        root.registerLayout(
            ProductCategory::class.java,
            R.layout.renewed_content_loading_mmf,
            ShimmerViewHolder::class.java
        )
        // The adapter is built from the registrations above, and listAdapter() later casts it back
        // to ItemAdapter.
        binding().secondaryList.setAdapter(ItemAdapter(root))
        binding().secondaryList.setLayoutManager(
            LinearLayoutManager(binding().secondaryList.context)
        )
        // No divider is drawn under TINK items. The decoration passes each item's adapter
        // position (items without a valid one are skipped there).
        binding().secondaryList.addItemDecoration(
            FilteredDividerDecoration(
                requireContext(),
                faq.model.common.uitoolkit.R.drawable.divider_regular
            ) { position: Int ->
                // TINK items are the linked banks' products (as ProductDragCallback tells them).
                val item = listAdapter().getItemAt(position)
                // Any other item, such as a header or a non-TINK product, yields true and keeps
                // its divider.
                !(item is ProductItem && item.isTinkProduct)
            }
        )
        // Touching itemTouchHelper here creates it lazily and binds it to the configured list.
        itemTouchHelper.attachToRecyclerView(binding().secondaryList)
        // The returned view is the same RecyclerView that was just configured through
        // secondaryList.
        return binding().primaryList
    }

    override fun onDestroyView() {
        // The adapter is cleared while the binding is still reachable. After the next line,
        // binding() fails until a new view is created.
        binding().secondaryList.setAdapter(null)
        binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        // Focus is requested on the list before super.onStart, while the view exists.
        binding().secondaryList.requestFocus()
        super.onStart()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The typed getParcelableArrayList exists from API 33; older versions use the untyped
        // form. A missing arguments bundle yields null, which then fails below.
        val categories =
            if (Build.VERSION.SDK_INT >= 33) arguments
                ?.getParcelableArrayList(
                    "product_categories",
                    ProductCategory::class.java
                ) else arguments
                ?.getParcelableArrayList<ProductCategory>(
                    "product_categories"
                )
        if (categories != null) {
            productCategories = categories
            // Reading value at once creates the view model here, with the categories as its Koin
            // parameter.
            viewModel = lazyViewModel<ProductListViewModel> {
                parametersOf(productCategories)
            }.value
            viewModel.resources = ResourceStringProvider(resources)
        } else {
            // Failing the attach ensures that no later callback runs with viewModel unset.
            throw RuntimeException("Provide product categories")
        }
    }

    internal fun binding(): RecyclerPairBinding {
        // requireNotNull throws IllegalArgumentException when this is called outside the view's
        // lifetime.
        return requireNotNull(binding)
    }

    internal fun listAdapter(): ItemAdapter {
        // The cast throws if the list has no adapter or the adapter is not an ItemAdapter.
        return binding().secondaryList.getAdapter() as ItemAdapter
    }
}
