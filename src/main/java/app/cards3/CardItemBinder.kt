/*
 * Attaches listeners to list rows when the adapter reports a bound item, choosing the behaviour by
 * the view type the binder was built with. View type 0 expects card items in a
 * CardPropertyListFragment and sets an insurance-link click listener on the row. Any other view
 * type expects shared-account product items in a SharedAccountsFragment and sets a toggle listener
 * on the row's double-text switch.
 */
package app.cards3

import com.cydalia.ncc.NccDoubleTextItem
import adapter.ViewHolderBase
import app.debug.SystemUtils
import androidx.fragment.app.Fragment
import app.cards.ui.CardsItemData
import app.insights.model.SharedAccountProductViewData
import insights.DoubleTextHolder
import insights2.ToggleCheckedListener
import insights2.SharedAccountsFragment
import nb.features.cards.view.CardPropertyListFragment

internal class CardItemBinder(
    private val viewType: Int,
    private val fragment: Fragment
) : SystemUtils() {
    /**
     * Every cast here throws ClassCastException if the item, holder, row view or fragment does not
     * match the view type. The binder must therefore be paired with the matching adapter and
     * fragment.
     */
    override fun onResult(adapterItem: ViewHolderBase<*>, item: Any?) {
        when (viewType) {
            0 -> {
                val cardsItem: CardsItemData = item as CardsItemData
                adapterItem.itemView.setOnClickListener(
                    InsuranceLinkClickListener(
                        cardPropertyListFragment = fragment as CardPropertyListFragment,
                        item = cardsItem
                    )
                )
            }
            else -> {
                val productItem: SharedAccountProductViewData = item as SharedAccountProductViewData
                val holder: DoubleTextHolder = adapterItem as DoubleTextHolder
                val listener: ToggleCheckedListener = ToggleCheckedListener(
                    holder,
                    fragment as SharedAccountsFragment,
                    productItem
                )
                (holder.itemView as NccDoubleTextItem)
                    .setSwitchOnCheckedListener(listener)
            }
        }
    }
}
