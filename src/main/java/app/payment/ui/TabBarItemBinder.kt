/*
 * Holds a tab-bar row: initViews must run before bind, and bind selects the tab at the holder's
 * index, doing nothing when that index has no tab.
 */
package app.payment.ui

import adapter.AdapterItem
import com.cydalia.ncc.NccTabBar
import nb.features.payment.R as PaymentResources

class TabBarItemBinder : AdapterItem<IntHolder>() {

    lateinit var tabLayout: NccTabBar

    override fun initViews() {
        tabLayout = itemView.findViewById(PaymentResources.id.recipient_tabs)
    }

    override fun bind(item: IntHolder) {
        tabLayout.getTabAt(item.value)?.select()
    }
}
