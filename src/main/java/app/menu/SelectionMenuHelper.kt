/*
 * Holds the host fragment, a Rect and optional selection callbacks. Its static helpers add or
 * remove one menu item per SelectionAction, depending on whether a callback is present. Each item
 * gets the platform's standard label and is always shown as an action.
 */
package app.menu

import android.view.Menu
import android.view.MenuItem
import app.base.CardDetailsFragment
import androidx.compose.ui.geometry.Rect
class SelectionMenuHelper(
    val host: CardDetailsFragment
) {

    var state: Rect = Rect.Zero

    var onHide: (() -> Unit)? = null

    var onShow: (() -> Unit)? = null

    var copyAction: (() -> Unit)? = null

    var pasteAction: (() -> Unit)? = null

    var showAction: (() -> Unit)? = null

    companion object {

        @JvmStatic
        fun addActionItem(menu: Menu, item: SelectionAction) {
            val titleRes = when (item) {
                SelectionAction.COPY -> android.R.string.copy
                SelectionAction.PASTE -> android.R.string.paste
                SelectionAction.CUT -> android.R.string.cut
                SelectionAction.SELECT_ALL -> android.R.string.selectAll
                SelectionAction.AUTOFILL -> android.R.string.autofill
            }

            menu.add(0, item.itemId, item.order, titleRes)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }

        @JvmStatic
        fun updateActionItem(
            menu: Menu,
            item: SelectionAction,
            callback: (() -> Unit)?
        ) {
            val itemId = item.itemId
            
            // The menu changes only when it disagrees with the callback, so repeated calls never
            // add a duplicate item. For example, a null callback with the item already absent does
            // nothing.
            if (callback != null && menu.findItem(itemId) == null) {
                addActionItem(menu, item)
            } else if (callback == null && menu.findItem(itemId) != null) {
                menu.removeItem(itemId)
            }
        }
    }
}
