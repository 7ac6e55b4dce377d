/*
 * Turns a menu item into a search option with a fixed legal icon, a tracking label looked up by
 * its title text, and a click action that performs the item.
 */
package legal

import I8.g_2
import app.flow2.SearchOptionWithAction
import app.menu2.MenuItem2
import nb.features.legal.R

class LegalMenuItemMapper(
    val labelsByTitle: LinkedHashMap<String, String>,
) : g_2<MenuItem2, SearchOptionWithAction> {

    override fun apply_2(menuItem: MenuItem2): SearchOptionWithAction {
        return SearchOptionWithAction(
            title = menuItem.title as String,
            iconResId = R.drawable.legal_ic_orders,
            trackingLabel = labelsByTitle.getOrDefault(menuItem.title, ""),
            action = MenuItemClickHandler(menuItem)
        )
    }
}
