package app.cydalia.internal

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import app.ui6.ViewClickBinder
import androidx.core.view.MenuProvider
import app.ui.binding2.NavbarBinding
import faq.model.common.uitoolkit.R
import nb.features.support.R as AppResources
import nb.features.support.view.SupportFragment

/**
 * Keeps the support fragment's search action in step with the header. onPrepareMenu does
 * nothing until onCreateMenu has stored fragment.menuItem.
 */
internal class SupportSearchMenuProvider(val fragment: SupportFragment) :
    MenuProvider {

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return menuItem.itemId == AppResources.id.support_search_menu
    }

    override fun onPrepareMenu(menu: Menu) {
        fragment.menuItem?.let { item ->
            val menuView = requireNotNull(item.actionView)
            val binding = NavbarBinding.bind(menuView)
            val description = fragment.getText(R.string.Assistant_Search_Title)
            binding.rootLayout.apply {
                contentDescription = description
                isEnabled = true
                ViewClickBinder.bind(this) {
                    fragment.openHelpSearch()
                }
                binding.icon.apply {
                    setImageResource(AppResources.drawable.search_icon)
                    // the search icon is only shown while the header is collapsed
                    visibility = if (fragment.headerView?.isCollapsed == true) View.VISIBLE else View.GONE
                }
            }
        }
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(AppResources.menu.support_search_menu, menu)
        // Can store null if the inflated menu has no item with this id. In that case
        // onPrepareMenu skips all binding.
        menu.findItem(nb.features.support.R.id.support_search_menu).also {
            fragment.menuItem = it
        }
    }
}
