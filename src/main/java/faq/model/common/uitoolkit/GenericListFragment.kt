/*
 * Shows a list of Parcelable items passed in the fragment arguments in a RecyclerView, and drives
 * the activity's app bar from the same arguments. onCreate registers a back-press handler and
 * onCreateView inflates the layout and wraps it in the binding. onViewCreated then reads the
 * arguments, sends an analytics event if an id was given, and builds the adapter with a click
 * listener for SelectableItem rows before filling it. onDestroyView clears the binding, so any
 * code that uses it must run between onCreateView and onDestroyView.
 */
package faq.model.common.uitoolkit

import faq.model.common.uitoolkit.R as UiToolkitResources
import androidx.fragment.app.Fragment
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import accountlist.MultiCallback
import adapter.AdapterRegistry
import adapter.ItemAdapter
import adapter.SelectableItem
import adapter.SelectableTextFactory
import adapter.SingleShotBinder
import app.analytics2.CallbackHandler
import app.appbar.AppBarViewModel
import app.ui.binding2.DualRecyclerBinding
import app.ui.util.EventUtils
import androidx.core.os.BundleCompat
import decoration.DividerFilter
import common.addBackCallback
import scopes.KoinScopes.scopeOf
import ui.controls.FilteredDividerDecoration
import viewmodel.createViewModel

class GenericListFragment : Fragment() {
    var listActivity: GenericStaticListActivity? = null

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null while no view exists.
     */
    var binding: DualRecyclerBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without arguments the method returns at once, so the list gets no adapter and the app
        // bar is left unchanged.
        val data = arguments ?: return

        val titleId = data.getInt("list_title")
        data.getString("analytics_view_id")?.let {
            EventUtils.sendEventWithDefaults(this, it)
        }
        // Null when "list_tag" is absent; it is stored as the RecyclerView's tag further down.
        val tag = data.getString("list_tag")

        // getParcelableArrayList without a class is deprecated from API 33, so newer devices use
        // the typed form instead.
        @Suppress("DEPRECATION")
        val items = if (Build.VERSION.SDK_INT >= 33) {
            BundleCompat.getParcelableArrayList(data, "list_items", Parcelable::class.java)
        } else {
            data.getParcelableArrayList<Parcelable>("list_items")
        }

        // The binding exists only between onCreateView and onDestroyView. Outside that window this throws.
        val layoutBinding = this.binding ?: throw IllegalStateException()
        val dividerDecor =
            FilteredDividerDecoration(requireContext(), UiToolkitResources.drawable.divider_regular, DividerFilter(4))
        // Decoration, layout manager and adapter all go on secondList, which onCreateView binds to
        // the same RecyclerView as the other list.
        layoutBinding.secondList.addItemDecoration(dividerDecor)
        layoutBinding.secondList.layoutManager = LinearLayoutManager(requireContext())
        val adapterRegistry = AdapterRegistry()
        adapterRegistry.registerProgrammatic(
            SelectableItem::class.java,
            SelectableTextFactory::class.java
        )
        val callback = MultiCallback(6, this)
        // A click on a SelectableItem row goes through SingleShotBinder to the MultiCallback built
        // with this fragment.
        adapterRegistry.setClickListener(SelectableItem::class.java, SingleShotBinder(callback))
        // This is the only assignment of the lateinit adapter; reading it before this line throws.
        itemListAdapter =
            ItemAdapter(adapterRegistry)
        layoutBinding.secondList.adapter = itemListAdapter
        layoutBinding.secondList.tag = tag
        viewModel.clearFlagState()
        viewModel.showBackButton()
        // getInt returns 0 when "list_title" is missing, so the subtitle is then set with 0 as
        // both ids.
        viewModel.setSubtitleIds(titleId, 0)
        // items is null when "list_items" is absent, and the adapter then stays empty.
        if (items != null) {
            itemListAdapter.addAll(items)
            // addAll alone does not tell the RecyclerView about the new rows, so this redraw is
            // needed to show them.
            itemListAdapter.notifyDataSetChanged()
        }
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val owner = requireActivity()
        val dispatcher = owner.onBackPressedDispatcher
        val callback = CallbackHandler(8, this)
        // The callback is tied to this fragment as lifecycle owner; each back press calls the
        // CallbackHandler with a null argument.
        addBackCallback(dispatcher, this) { callback(null) }
    }
    
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(UiToolkitResources.layout.generic_list_fragment, container, false)
        if (root == null) {
            throw NullPointerException("rootView")
        }
        // The layout's root must be a RecyclerView itself, or this cast throws ClassCastException.
        val recyclerView = root as RecyclerView
        // The one RecyclerView fills both slots of the binding.
        binding = DualRecyclerBinding(recyclerView, recyclerView)
        return root
    }
    
    override fun onDestroyView() {
        // The binding is dropped before super so nothing keeps the destroyed view alive.
        binding = null
        super.onDestroyView()
    }

    // Connection to toolbar
    private val viewModel: AppBarViewModel by lazy(LazyThreadSafetyMode.NONE) {
        val activity = requireActivity()
        createViewModel(AppBarViewModel::class, activity.viewModelStore, activity.defaultViewModelCreationExtras, null, scopeOf(this), null)
    }

    /**
     * Reading this before onViewCreated assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var itemListAdapter: ItemAdapter
}
