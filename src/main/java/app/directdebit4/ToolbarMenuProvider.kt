/*
 * Supplies AddAgreementFragment's toolbar menu by letting the NavbarAction add its items with the
 * host's context, which needs the host to be attached.
 */
package app.directdebit4

import android.content.Context
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import app.menu2.NavbarAction
import androidx.core.view.MenuProvider
class ToolbarMenuProvider(
    val menuConfig: NavbarAction,
    val host: AddAgreementFragment
) : MenuProvider {

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        val context: Context = host.requireContext()
        this.menuConfig.addToMenu(menu, context)
    }

    /**
     * Returning false consumes no selection and leaves it to the menu's other handlers.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return false
    }
}
