/*
 * Reuses a general transaction list so the user can pick the transactions to dispute.
 * createAdapterConfig maps each list item type to a layout and a view holder, and transactions get
 * a checkbox holder and a binder. createPresenter builds a DisputedTransactionsAdapter from Koin
 * dependencies plus the shared flow view model. Refresh is turned off twice: isRefreshable returns
 * false, and the refresh layout is disabled once the view exists. All three ScreenInfo members
 * return null.
 */
package nb.features.welleza.ui.disputedtransactions

import adapter.AdapterRegistry
import adapter.HeaderFactory
import adapter.KeyedSingleDetail
import app.analytics2.ScreenInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.fragment.app.activityViewModels
import app.error.logging.DisputedTransactionsAdapter
import app.error.logging.TransactionCheckBoxHolder
import app.error.logging.TransactionItemBinder
import app.ui.accounts.DataSource
import app.ui.accounts.EmptyStateItem
import app.ui.accounts.ErrorViewDelegate
import app.ui.accounts.ResourceTextDelegate
import app.ui.accounts.SwitchDelegate
import nb.features.welleza.R as WelleZaR
import nb.features.mmf.R as MmfR
import nb.features.mmf.view.TransactionListFragment
import nb.features.products_common.R
import org.koin.android.ext.android.get
import app.transactions4.TransactionWithCategory
import identity.DisputedTransactionsInfoItem
import identity.DisputedTransactionsTitleItem
import ui.SubtitleViewHolder
import ui.TitleViewHolder
import app.welleza.ui.DisputeFlowViewModel2

class WelleZaTransactionListFragment : TransactionListFragment(), ScreenInfo {

    val viewModel: DisputeFlowViewModel2 by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super.onViewCreated, which must already have set up the binding.
        getBinding().refreshLayout.isEnabled = false
    }

    override fun createAdapterConfig(): AdapterRegistry = AdapterRegistry().apply {
        register(DataSource::class.java, R.layout.progressbar_list_item, SwitchDelegate::class.java)
        // javaObjectType registers the boxed Integer class, which matches Int items held in the
        // list, and renders them as end-of-list rows.
        register(Int::class.javaObjectType, R.layout.table_cell_list_end, ResourceTextDelegate::class.java)
        registerProgrammatic(KeyedSingleDetail::class.java, HeaderFactory::class.java)
        registerProgrammatic(EmptyStateItem::class.java, ErrorViewDelegate::class.java)

        register(
            TransactionWithCategory::class.java,
            MmfR.layout.mmf_two_row_product_with_bg,
            TransactionCheckBoxHolder::class.java
        )

        register(
            DisputedTransactionsTitleItem::class.java,
            WelleZaR.layout.disputed_transactions_title,
            SubtitleViewHolder::class.java
        )
        register(
            DisputedTransactionsInfoItem::class.java,
            WelleZaR.layout.disputed_transactions_info,
            TitleViewHolder::class.java
        )

        // Transaction rows are bound by a TransactionItemBinder that receives this fragment.
        setBinder(TransactionWithCategory::class.java, TransactionItemBinder(this@WelleZaTransactionListFragment))
    }

    override fun isRefreshable(): Boolean = false

    /**
     * Koin resolves each of the seven get() calls from the type of the constructor parameter it
     * fills; a missing definition fails when the presenter is created.
     */
    override fun createPresenter(): DisputedTransactionsAdapter {
        return DisputedTransactionsAdapter(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            viewModel
        )
    }

    override fun getCategory(): String? = null

    override fun getText2(): CharSequence? = null

    override fun getUrl(): String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        // Every emission rebuilds the options menu, so the menu can follow the current selection.
        viewModel.selectionObserverJob.observe(viewLifecycleOwner) {
            requireActivity().invalidateOptionsMenu()
        }

        val recyclerView = getBinding().recyclerView
        val focusTarget: (View) -> Unit = { target ->
            target.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }
        // Half a second after the view is created, the list sends a focused accessibility event so
        // that assistive services move to it.
        recyclerView.postDelayed({ focusTarget(recyclerView) }, 500L)

        return view
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
