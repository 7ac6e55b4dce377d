/*
 * Click action that performs the wrapped menu item on the given activity and ignores the fragment,
 * the a_2 argument and the flag.
 */
package legal

import G8.a_2
import androidx.fragment.app.FragmentActivity
import app.menu2.MenuItem2
import androidx.fragment.app.Fragment
class MenuItemClickHandler(
    val menuItem: MenuItem2,
) : Function4<FragmentActivity, Fragment, a_2, Boolean, Unit> {
    override fun invoke(activity: FragmentActivity, fragment: Fragment, disposables: a_2, enabled: Boolean) {
        menuItem.perform(activity)
    }
}
