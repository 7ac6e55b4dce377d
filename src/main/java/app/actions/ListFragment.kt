/*
 * Provides a base selection-list screen. onCreateView inflates a loading, content and error
 * container around a recycler view, onViewCreated asks the presenter for options, and the
 * presenter then calls back through the PageListView methods to fill the list and switch states.
 * Subclasses supply the adapter delegates through createAdapter, which runs once per view
 * creation. The binding, adapter and input field are set while the view exists, and onDestroyView
 * releases the adapter's items and nulls the binding and input field. The accounts update and the
 * selection update are posted to the recycler view's queue rather than applied at once.
 */
package app.actions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.appbar.AppBarViewModel
import app.common.features.FeatureFlags
import app.crossborder.BasePaymentPresenter
import app.fragment.BaseMvpFragment
import app.ui.padding2.EdgeToEdge
import app.ui6.SimpleTextWatcher
import adapter.AdapterRegistry
import adapter.ItemAdapter
import com.cydalia.ncc.NccError
import com.cydalia.ncc.NccInputField
import com.cydalia.ncc.NccLoadingScreen
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.widget.LceContainerLayout
import nb.features.payment.crossborder.R as CrossborderR
import org.koin.android.ext.android.get
import payment.crossborder.views.ListBinding
import ui.controls.FilteredDividerDecoration

abstract class ListFragment<T> :
    BaseMvpFragment<PageListView, BasePaymentPresenter<T>>(),
    PageListView {
    /**
     * The binding is non-null only from a successful onCreateView until onDestroyView, and
     * requireBinding depends on that.
     */
    @kotlin.jvm.JvmField
    var binding: ListBinding? = null

    @kotlin.jvm.JvmField
    var adapter: ItemAdapter? = null

    @kotlin.jvm.JvmField
    var inputField: NccInputField? = null

    /**
     * The holder receives the latest typed text; while it is null, the text is not stored
     * anywhere.
     */
    @kotlin.jvm.JvmField
    var textHolder: TextHolder? = null
    /**
     * The flags are resolved from Koin on first use, and that first use happens during
     * edge-to-edge setup in onCreateView.
     */
    private val viewModel: FeatureFlags by lazy(kotlin.LazyThreadSafetyMode.SYNCHRONIZED) { get<FeatureFlags>() }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        AppBarViewModel.showBackButton(appBarViewModel)
        // The header value is 0 when there are no arguments or the key is missing.
        val headerInfo = arguments?.getInt("EXTRA_HEADER_INFO") ?: 0
        (presenter as BasePaymentPresenter<T>).showOptions(headerInfo)
    }

    final override fun showAccounts(items: List<Any>) {
        requireBinding().crossborderRecyclerview.post(ListUpdateRunnable(0, this, items))
    }

    /**
     * Unlike accounts, cards are applied at once and the whole list is redrawn. The call is
     * skipped if the adapter is null.
     */
    final override fun showCards(items: List<Any>) {
        adapter?.apply {
            setItems(items)
            notifyDataSetChanged()
        }
    }

    final override fun setSelectedIndex(index: Int) {
        requireBinding().crossborderRecyclerview.post(TrimListRunnable(this, index))
    }

    abstract fun createAdapter(): AdapterRegistry

    /**
     * This throws IllegalArgumentException when called before onCreateView or after onDestroyView.
     */
    fun requireBinding(): ListBinding = requireNotNull(binding)

    /**
     * Both calls are null-safe, so this does nothing unless inputField was assigned first.
     */
    fun setupInputField(inputEventId: String) {
        inputField?.setOnEditorActionListener(EditorActionListener(this))
        inputField?.addTextWatcher(
            object : SimpleTextWatcher() {
                override fun onTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                    // On each change, the full current text is tracked as the event value, passed
                    // to the presenter and mirrored into textHolder.
                    val text = charSequence.toString()
                    Analytics.trackEvent(
                        inputEventId,
                        InteractionEvent.ComponentType.INPUT,
                        value = text,
                    )
                    val listPresenter =
                        this@ListFragment.presenter
                    listPresenter.showMessage(text)
                    val holder = this@ListFragment.textHolder
                    holder?.text = text
                }
            },
        )
    }

    override fun hideLoading() {
        requireBinding().inflate.showState(LceContainerLayout.ViewState.ERROR)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val inflate = inflater.inflate(CrossborderR.layout.crossborder_selection_list_fragment, container, false)
        val emptyView = ViewBindings.findChildViewById<NccError>(inflate, CrossborderR.id.crossborder_list_error)
        val viewById = ViewBindings.findChildViewById<NccLoadingScreen>(inflate, CrossborderR.id.crossborder_list_loading)
        val mRecyclerView = ViewBindings.findChildViewById<RecyclerView>(inflate, CrossborderR.id.crossborder_recyclerview)
        // All three views must exist. Otherwise an exception is thrown naming the first missing
        // id, checked in the order error, loading, recycler.
        if (emptyView != null && viewById != null && mRecyclerView != null) {
            binding = ListBinding(inflate as LceContainerLayout, emptyView, mRecyclerView, inflate as LceContainerLayout?)
            adapter = ItemAdapter(createAdapter())
            requireBinding().apply {
                // The container starts in LOADING and stays there until the presenter calls
                // refresh or hideLoading.
                inflate.showState(LceContainerLayout.ViewState.LOADING)
                crossborderRecyclerview.apply {
                    // With splitting disabled, a multi-touch gesture is not divided between rows.
                    isMotionEventSplittingEnabled = false
                    val context = this.context
                    layoutManager = context.let(::LinearLayoutManager)
                    adapter = this@ListFragment.adapter
                    // The lambda flags only position 0 for the divider filter.
                    addItemDecoration(
                        FilteredDividerDecoration(requireContext(), R.drawable.divider_regular) { position ->
                            position == 0
                        },
                    )
                }
                crossborderListError.setRetryOnClickListener(SwitchClickListener(0, this@ListFragment))
            }
            val root = requireBinding().root
            // Mode 0 of the insets listener pads left and right only and keeps the root's top and
            // bottom padding.
            EdgeToEdge.setupEdgeToEdge(
                root,
                viewModel,
                ViewInsetsListener(0),
            )
            return requireBinding().root
        }
        val snapshot =
            NullPointerException(
                "Missing required view with ID: ${inflate.resources.getResourceName(
                    if (emptyView == null) {
                        CrossborderR.id.crossborder_list_error
                    } else {
                        if (viewById == null) CrossborderR.id.crossborder_list_loading else CrossborderR.id.crossborder_recyclerview
                    },
                )}",
            )
        throw snapshot
    }

    final override fun refresh() {
        requireBinding().inflate.showState(LceContainerLayout.ViewState.CONTENT)
    }

    /**
     * The adapter's items are cleared and references dropped before the presenter detaches, and
     * super runs last. The method is final, so subclasses cannot change this order.
     */
    final override fun onDestroyView() {
        adapter?.clear()
        inputField = null
        binding = null
        presenter.onDetached()
        super.onDestroyView()
    }
}
