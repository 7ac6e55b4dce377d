/*
 * Hooks click handling onto a list row after it is bound, with `kind` choosing the row type. A
 * value of 0 is a copyable row whose icon gets a share listener, and any other value is an
 * insights panel that gets a navigation result listener. Host, item and holder are cast to the
 * types the branch expects, so a mismatch throws ClassCastException.
 */
package accounts.listeners

import app.transactions.ui.CopyableRow
import app.transactions.ui.LinkItemRenderer
import app.insights.model.CytezoPanelViewData
import app.quickactions4.NavigationReference
import androidx.fragment.app.Fragment
import com.cydalia.ncc.NccDoubleTextItem
import nb.features.accounts.view.AccountDetailsFragment
import nb.features.pfm.insights.view.InsightsFragment
import app.debug.SystemUtils
import insights.InsightsPanelHolder
import adapter.ViewHolderBase

class AccountItemBinder(private val host: Fragment, private val kind: Int): SystemUtils() {
    override fun onResult(adapterItem: ViewHolderBase<*>, item: Any?) {
        when(kind) {
            0 -> {
                (item as CopyableRow)
                (adapterItem as LinkItemRenderer).itemView.let {
                    (it as NccDoubleTextItem)
                    it.setIconOnClickListener(ShareOptionClickListener(item, host as AccountDetailsFragment))

                }
            }
            else -> {
                (item as CytezoPanelViewData)
                val holder = (adapterItem as InsightsPanelHolder)
                holder.resultListener = NavigationReference(host as InsightsFragment)
            }
        }
    }
}
