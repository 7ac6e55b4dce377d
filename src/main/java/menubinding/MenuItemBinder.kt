package menubinding

import android.content.Context
import android.view.Menu
import android.view.MenuItem
import menuitems.ToolbarMenuItem

/**
 * Puts a [ToolbarMenuItem] into a menu as an always-shown action. [invalidate] redraws the menu
 * (the host's invalidateOptionsMenu) when the item has to change.
 */
class MenuItemBinder(val item: ToolbarMenuItem, val invalidate: () -> Any?) {

    fun addTo(menu: Menu, context: Context) {
        menu.add(Menu.NONE, Menu.NONE, Menu.NONE, context.getString(item.titleRes))
            .setIcon(item.iconRes)
            .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
            .setOnMenuItemClickListener(item.onClick)
    }
}
