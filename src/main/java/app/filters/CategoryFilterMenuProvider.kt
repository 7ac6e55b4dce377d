/*
 * Inflates the shared filter menu and handles its clear item by emptying the selected types in the
 * CommunicationTypeFilterFragment's adapter. Any other item returns false so other menu providers
 * can handle it.
 */
package app.filters

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import nb.features.messages.R
import nb.features.messages.view.CommunicationTypeFilterFragment

class CategoryFilterMenuProvider(private val fragment: CommunicationTypeFilterFragment): MenuProvider {

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) = menuInflater.inflate(R.menu.filter_menu, menu)

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean =
        when(menuItem.itemId){
            R.id.filter_clear -> {
                fragment.recyclerAdapter.run {
                    selectedTypes.clear()
                    // A full rebind is needed because clearing the selection can change every
                    // row's checked state.
                    notifyDataSetChanged()
                }
                true
            }
            else -> false
        }
}
