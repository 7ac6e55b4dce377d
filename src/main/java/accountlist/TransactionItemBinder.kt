/*
 * Binds the search header row of the account transaction list. It stores the bound snapshot on the
 * fragment, wires the filter button and hides it for subtransactions. It also gives search item
 * binders a filter callback, optionally focuses the field and shows the keyboard once, and
 * re-attaches the shared text watcher.
 */
package accountlist

import adapter.ViewHolderBase
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.accounts.settings.CallbackHandler
import app.debug.SystemUtils
import app.deposit.Snapshot
import app.transactions.ui.TransactionSearchItemBinder
import app.ui.callbacks.FragmentActionDispatcher
import app.ui6.ViewClickBinder
import com.cydalia.ncc.NccInputField
import nb.features.accounts.R
import nb.features.accounts.v2.view.AccountTransactionsFragment

class TransactionItemBinder(@JvmField val fragment: AccountTransactionsFragment) : SystemUtils() {
    // One watcher for every bind, so a rebound field keeps a single one.
    private val searchWatcher = SearchTextWatcher(fragment)

    /**
     * `value` must be a `Snapshot`, or the cast throws.
     */
    override fun onResult(adapterItem: ViewHolderBase<*>, value: Any?) {
        val filter: Snapshot = value as Snapshot
        val searchField: NccInputField = adapterItem.itemView.findViewById(
            R.id.search_input_field
        )
        // This is the snapshot that `SearchTextWatcher` later writes the typed text into.
        fragment.pendingState = filter
        // The `!!` throws if the row's layout has no `text_set_filter` view.
        val view: View = adapterItem.itemView.findViewById<View>(R.id.text_set_filter)!!
        ViewClickBinder.bindClick(
            view,
            FragmentActionDispatcher(3, fragment)
        )
        if (fragment.subtransactionId != null) {
            view.visibility = View.GONE
        }
        if (adapterItem is TransactionSearchItemBinder) {
            val binder: TransactionSearchItemBinder = adapterItem
            val callback = CallbackHandler(2, fragment)
            binder.filterSource = callback
        }

        // One-shot: the flag and the matching argument are cleared, so later rebinds or recreation
        // do not reopen the keyboard.
        if (fragment.transactionsOpenSearch) {
            searchField.requestInputFocus()

            val fragmentView: View? = fragment.view
            if (fragmentView != null) {
                val context: Context? = fragmentView.context
                if (context != null) {
                    val imm: InputMethodManager? = context.getSystemService(InputMethodManager::class.java)
                    // Falls back to the search field when nothing in the fragment view has focus.
                    imm?.showSoftInput(fragmentView.findFocus() ?: searchField, InputMethodManager.SHOW_IMPLICIT)
                }
            }
            fragment.transactionsOpenSearch = false
            fragment.arguments?.let { it.remove("transactions_open_search") }
        }
        // Removing before adding keeps the watcher from being registered twice on the same field.
        searchField.removeTextWatcher(searchWatcher)
        searchField.addTextWatcher(searchWatcher)
    }
}
