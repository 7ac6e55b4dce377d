/*
 * Declares the operations a presenter drives on the bottom navigation view: building tabs, setting
 * badges, selecting tabs and showing or removing the star dust animation.
 */
package app.bottomnav

import app.tabitems.ProfileTab
import com.hannesdorfmann.mosby3.mvp.MvpView

interface BottomNavContract : MvpView {

  fun addTab(itemName: String, titleRes: Int, iconRes: Int, enabled: Boolean)
  fun updateBadge(count: Int, tabIndex: Int)
  fun clearTabs()
  fun notifyTabSelected()
  fun dispatchTabSelection(tabItem: ProfileTab): Boolean
  fun showStarDust(position: Int)
  fun removeStarDust(state: Int)

}
