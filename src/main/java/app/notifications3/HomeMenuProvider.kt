/*
 * Adds the host fragment's moreMenu entries to the options menu, using a context themed with
 * HomeScreenOverlay, and never consumes item selection.
 */
package app.notifications3

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.MenuProvider
import nb.features.home.R

class HomeMenuProvider(
    @JvmField val host: NotificationCenterFragment,
) : MenuProvider {
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        val resources = host.requireContext()
        val style =
            R.style.HomeScreenOverlay
        val ctx = ContextThemeWrapper(resources, style)
        // When moreMenu is null, the menu gets no entries.
        host.moreMenu?.addToMenu(menu, ctx)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean = false
}
