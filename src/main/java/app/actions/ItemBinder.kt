/*
 * Attaches a click handler to a list item's view holder, with id selecting which kind of item and
 * fragment the handler is for.
 */
package app.actions

import adapter.ViewHolderBase
import app.debug.SystemUtils
import app.fragment.BaseMvpFragment
import app.ui6.DebouncedClickListener
import app.ui6.ViewClickBinder
import app.transactions.ui.NegativeInterestRenderer
import accounts.listeners.NegativeInterestAction
import nb.features.accounts.view.AccountDetailsFragment
import payment.countries.Country

class ItemBinder(
    val fragment: BaseMvpFragment<*, *>,
    val id: Int,
) : SystemUtils() {
    override fun onResult(adapterItem: ViewHolderBase<*>, event: Any?) {
        when (id) {
            // Id 0 binds the item view to a country callback for the event's Country, and any
            // other id sets a debounced negative-interest listener on the renderer. A fragment,
            // holder or event of the wrong type, or a null event here, makes the cast throw.
            0 -> ViewClickBinder.bind(adapterItem.itemView, CountrySelectedCallback(fragment as CrossborderListFragment, event as Country))
            else -> (adapterItem as NegativeInterestRenderer).clickListener =
                DebouncedClickListener(NegativeInterestAction(fragment as AccountDetailsFragment))
        }
    }
}
