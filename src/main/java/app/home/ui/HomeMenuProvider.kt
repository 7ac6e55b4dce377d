/*
 * Adds the notification bell to the home screen menu under a themed context, and handles no menu
 * item selections itself, always returning false.
 */
package app.home.ui

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.MenuProvider
import nb.features.home.R
import nb.features.home.view.HomeScreenFragment

class HomeMenuProvider(val homeScreenFragment: HomeScreenFragment) : MenuProvider {
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return false
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        // When the fragment has no bell holder, the menu gets no item.
        ContextThemeWrapper(homeScreenFragment.requireContext(), R.style.HomeScreenOverlay)
            .let { context ->
                homeScreenFragment.notificationBellHolder?.addToMenu(menu, context)
            }
    }
}
