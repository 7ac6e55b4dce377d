package insights2

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import adapter.ItemAdapter
import adapter.KeyedSingleDetail
import app.insights.model.SharedAccountsData
import app.ui.callbacks.SecondaryActionInvoker
import app.ui.padding2.applyDialogEdgeToEdge
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import nb.features.pfm.R
import org.koin.android.ext.android.get

/**
 * Bottom sheet of the insights settings that lists the accounts that can be shared (under the
 * headers of their groups) and lets the user mark each one as shared. Every change goes at once to
 * the [ItemToggleCallback] passed in the arguments; the sheet closes on done.
 */
class SharedAccountsFragment : BottomSheetDialogFragment() {

    /** The list adapter, built by SecondaryActionInvoker kind 13 on first use. */
    val adapterLazy: Lazy<Any?> = lazy(SecondaryActionInvoker(13, this))

    val adapter: ItemAdapter
        get() = adapterLazy.value as ItemAdapter

    /** The groups of accounts from the arguments; the rows are their products. */
    private var sharedAccounts: List<SharedAccountsData> = emptyList()

    private val listener: ItemToggleCallback?
        get() {
            val args = arguments ?: return null
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelable(EXTRA_LISTENER, ItemToggleCallback::class.java)
            } else {
                @Suppress("DEPRECATION") args.getParcelable(EXTRA_LISTENER)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        sharedAccounts = (
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelableArrayList(EXTRA_SHARED_PRODUCTS, SharedAccountsData::class.java)
            } else {
                @Suppress("DEPRECATION") args.getParcelableArrayList(EXTRA_SHARED_PRODUCTS)
            }
            ).orEmpty()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        (dialog as BottomSheetDialog).applyDialogEdgeToEdge(features = get())
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.insights_settings_shared_accounts_fragment, container, false)
        val listId = R.id.shared_account_list
        val list = ViewBindings.findChildViewById<RecyclerView>(view, listId)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(listId))
        val doneId = R.id.shared_accounts_done
        val done = ViewBindings.findChildViewById<Button>(view, doneId)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(doneId))
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        done.setOnClickListener { dismiss() }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        val items = ArrayList<Any>()
        for (group in sharedAccounts) {
            // A group's header text wins over its header resource; a group with neither has none.
            val headerString = group.headerString
            val headerRes = group.headerRes
            if (headerString != null) {
                items.add(KeyedSingleDetail(headerString))
            } else if (headerRes != null) {
                items.add(KeyedSingleDetail(headerRes))
            }
            items.addAll(group.products)
        }
        adapter.setItems(items)
        adapter.notifyDataSetChanged()
    }

    /**
     * Save of the split: every change already went to the listener as it was made, so saving
     * only closes the sheet.
     */
    fun saveSplit() {
        dismiss()
    }

    /** A tap on a row: [isShared] is the product's new shared state. */
    fun setShared(productId: String, isShared: Boolean) {
        setProductSplit(productId, isShared)
    }

    /** Marks the product as shared (split) or not and tells the settings screen. */
    fun setProductSplit(productId: String, split: Boolean) {
        for (group in sharedAccounts) {
            group.products.filter { it.productId == productId }.forEach { it.isSharedAccount = split }
        }
        listener?.onToggle(productId, split)
    }

    companion object {
        /** The groups of accounts to show (ArrayList of SharedAccountsData). */
        const val EXTRA_SHARED_PRODUCTS = "shared_products_extra"

        /** The ItemToggleCallback told about every change. */
        const val EXTRA_LISTENER = "shared_products_listener_extra"
    }
}
