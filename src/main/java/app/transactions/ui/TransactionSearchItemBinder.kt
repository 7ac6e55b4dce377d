/*
 * Shows the transaction search field together with the active filters as removable chips.
 * createView inflates the layout and builds a SearchInputWithFilterBinding. SearchFocusListener
 * and SearchEditorActionListener read that binding back through this holder. bind copies a
 * Snapshot's name into the field and turns each of its filter items into a chip.
 */
package app.transactions.ui

import adapter.CreatingViewHolder
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.accounts.settings.CallbackHandler
import app.deposit.Snapshot
import app.ui2.ActionClickListener
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.cydalia.ncc.NccInputField
import com.cydalia.ncc.R as NccResources
import databinding.SearchInputWithFilterBinding
import faq.model.common.uitoolkit.R
import nb.features.accounts.R as AccountsResources

internal class TransactionSearchItemBinder : CreatingViewHolder<Any>() {
    lateinit var binding: SearchInputWithFilterBinding
    var filterSource: CallbackHandler? = null
    /**
     * Set on the first bind so that the focus listener is added only once. Without this check,
     * every rebind would stack another listener on the field.
     */
    private var attachedFocusListener: SearchFocusListener? = null

    override fun createView(context: Context): View {
        val item = LayoutInflater.from(context).inflate(AccountsResources.layout.transaction_search_input_with_filter, null, false)
        // missingId always holds the id currently being looked up. If a lookup fails, the
        // exception at the end names that view.
        var missingId = AccountsResources.id.chip_group
        val chipGroup = ViewBindings.findChildViewById<ChipGroup>(item, missingId)
        if (chipGroup != null) {
            missingId = AccountsResources.id.search_input_field
            val searchInputField = ViewBindings.findChildViewById<NccInputField>(item, missingId)
            if (searchInputField != null) {
                missingId = AccountsResources.id.text_set_filter
                val textSetFilter = ViewBindings.findChildViewById<TextView>(item, missingId)
                if (textSetFilter != null) {
                    val root = item as ConstraintLayout
                    binding = SearchInputWithFilterBinding(root, chipGroup, searchInputField, textSetFilter)
                    return root
                }
            }
        }
        // The code reaches here only when one of the three required child views is missing from
        // the inflated layout.
        throw NullPointerException("Missing required view with ID: " + item.resources.getResourceName(missingId))
    }

    override fun bind(item: Any) {
        val filterSnapshot = item as Snapshot
        binding.apply {
            searchInputField.setText(filterSnapshot.name)
            // The "set filters" hint shows only while the snapshot name is null or empty. This
            // matches the rule SearchFocusListener applies when focus changes.
            textSetFilter.text = if (filterSnapshot.name.isNullOrEmpty()) textSetFilter.context.getString(R.string.Transaction_Search_Set_Filters) else null
            if (this@TransactionSearchItemBinder.attachedFocusListener == null) {
                val searchFocusListener = SearchFocusListener(holder = this@TransactionSearchItemBinder, binding = this)
                searchInputField.addFocusChangeListener(searchFocusListener)
                this@TransactionSearchItemBinder.attachedFocusListener = searchFocusListener
            }
            // A new editor-action listener is created on every bind. The focus listener, in
            // contrast, is guarded by attachedFocusListener.
            searchInputField.setOnEditorActionListener(SearchEditorActionListener(holder = this@TransactionSearchItemBinder, binding = this))

            //display selected filters as removable chips
            chipGroup.removeAllViews()
            if (filterSnapshot.items.isEmpty()) {
                chipGroup.visibility = View.GONE
                // This return leaves bind itself, because apply is inline. For an empty snapshot
                // no chips are built and the group is hidden.
                return
            }
            chipGroup.visibility = View.VISIBLE
            filterSnapshot.items.forEach { entry ->
                val item = entry as app.deposit.FilterOption
                val chip = Chip(chipGroup.context, null).apply {
                    text = item.value
                    // The filter's key is stored as the chip tag, while its value is the visible
                    // text.
                    tag = item.key
                    setTextColor(context.getColor(AccountsResources.color.transaction_filter_content))
                    setChipBackgroundColorResource(AccountsResources.color.transaction_filter_chip_background)
                    setCloseIconTint(o2.a_2.b(context, AccountsResources.color.transaction_filter_content))
                    isCloseIconVisible = true
                    closeIcon = context.getDrawable(NccResources.drawable.ncc_close)
                    setOnCloseIconClickListener(ActionClickListener(4, this@TransactionSearchItemBinder))
                    // The chip keeps its own size instead of being padded up to Material's minimum
                    // touch target.
                    setEnsureMinTouchTargetSize(false)
                }
                chipGroup.addView(chip)
            }
        }
    }
}
