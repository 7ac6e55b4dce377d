/*
 * Inflates the shared filter menu and handles its clear item by emptying the selected topics in
 * the CommunicationTopicsFilterFragment's adapter. Any other item returns false and is left to
 * other providers.
 */
package app.filters

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import nb.features.messages.R

class TopicsFilterMenuProvider(private val fragment: CommunicationTopicsFilterFragment) : MenuProvider {

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) =
        menuInflater.inflate(R.menu.filter_menu, menu)

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean =
        when (menuItem.itemId) {
            R.id.filter_clear -> {
                fragment.recyclerAdapter.run {
                    selectedTopics.clear()
                    // Rebinds every row, since any of them may have been checked before the clear.
                    notifyDataSetChanged()
                }
                true
            }
            else -> false
        }
}
