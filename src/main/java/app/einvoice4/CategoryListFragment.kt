/*
 * Shows the fixed set of invoice categories from SingleTextItem.CATEGORIES as a single-text list.
 * onCreateView inflates a layout whose root is itself the RecyclerView and wraps it in a binding.
 * onViewCreated then sets up dividers, the layout manager and an adapter registry, gives the host
 * app bar a close button and the category subtitle, and fills the list. Item clicks and the back
 * press are passed to dispatcher objects built with this fragment.
 */
package app.einvoice4

import adapter.AdapterRegistry
import adapter.ItemAdapter
import adapter.SingleShotBinder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.ScreenInfo
import app.appbar.AppBarViewModel
import app.callbacks3.LambdaDispatcher
import app.compose.core.ComposeUtils
import app.compose.core.KoinScopes
import app.identity.SingleTextItem
import app.ui.einvoice.EinvoiceListBinding
import app.ui.holders.SingleTextItemHolder
import app.ui.listeners2.FragmentCallbacks2
import faq.model.common.uitoolkit.R
import nb.features.einvoicemanagement.R as EInvoiceManagementResources
import ui.controls.FilteredDividerDecoration
import viewmodel.createViewModel

class CategoryListFragment : Fragment(), ScreenInfo {

  /**
   * Valid only from onCreateView to onDestroyView; onViewCreated throws IllegalStateException if
   * it is absent.
   */
  private var binding: EinvoiceListBinding? = null

  private lateinit var categoryListAdapter: ItemAdapter

  /**
   * Built from the activity's store, so the app bar state it changes is shared with the host
   * activity. NONE skips locking, which holds only while it is read from a single thread.
   */
  private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
    val activity = requireActivity()
    createViewModel(AppBarViewModel::class, activity.viewModelStore,
        activity.defaultViewModelCreationExtras, null,
            KoinScopes.getKoinScope(this), null) as AppBarViewModel
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    val binding = binding ?: throw IllegalStateException()

    binding.list.addItemDecoration(
      FilteredDividerDecoration(
        requireContext(), R.drawable.divider_regular) { true })
    binding.list.layoutManager = LinearLayoutManager(requireContext())

    val registry = AdapterRegistry()
    registry.registerProgrammatic(SingleTextItem::class.java, SingleTextItemHolder::class.java)
    registry.setClickListener(SingleTextItem::class.java,
      SingleShotBinder<SingleTextItem> { view, item -> FragmentCallbacks2(3, this).onItemClick(view, item) })

    categoryListAdapter = ItemAdapter(registry)
    binding.list.adapter = categoryListAdapter
    binding.list.tag = "categories"
    viewModel.clearFlagState()
    viewModel.showCloseButton()
    viewModel.setSubtitleIds(R.string.Einvoice_Select_Category_title, 0)

    // Copies the shared constant so the adapter receives a list of its own.
    val categories = SingleTextItem.CATEGORIES.toMutableList()

    categoryListAdapter.addAll(categories)
    categoryListAdapter.notifyDataSetChanged()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    ComposeUtils.addBackCallback(
      requireActivity().onBackPressedDispatcher, this) { LambdaDispatcher(6, this@CategoryListFragment)(this) }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // The layout's root must be the RecyclerView itself, because it serves as both the binding
    // root and its list.
    val view = inflater.inflate(EInvoiceManagementResources.layout.einvoice_list_fragment, container, false)
      ?: throw NullPointerException("rootView")
    val list = view as RecyclerView
    binding = EinvoiceListBinding(list, list)
    return list
  }

  override fun onDestroyView() {
    binding = null
    super.onDestroyView()
  }

  override fun getCategory(): String = "/einvoice-management/select-category"

  override fun getText2(): CharSequence?  = null

  override fun getUrl(): String?  = null
}
