package app.dispatch3

import android.app.Activity
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.ui.util.PhoneCallHelper
import app.tabs.TabsPresenter
import app.ui6.TabItem
import nb.features.bottomnavi.NbBottomNavigationActivity
import tabs.ProfileTab

/**
 * Work posted to run later, chosen by [kind], on [target] with [argument].
 *
 * Kind 5 switches a [NbBottomNavigationActivity] to the tab [argument] asks for: a [ProfileTab]
 * itself, or the tab now at the [TabItem]'s position in the bar. A position the bar does not
 * have changes nothing.
 */
class ActionRunnable2(
    private val kind: Int,
    private val target: Any,
    private val argument: Any? = null,
) : Runnable {

    override fun run() {
        when (kind) {
            // Kind 1: the payment scanner set its result; the scanning activity finishes.
            1 -> (target as Activity).finish()
            // Kind 4: no app can place the call to [argument] (PhoneCallHelper's onActivityNotFound): the number is shown
            // in PhoneCallHelper's message dialog, which has only a close button.
            4 -> PhoneCallHelper.MessageDialogFragment().apply { arguments = bundleOf("message" to argument as String) }
                .show((target as FragmentActivity).supportFragmentManager, null)
            5 -> {
                val activity = target as NbBottomNavigationActivity
                val tabItem = argument as TabItem
                val navView = activity.bottomNavView ?: return
                val tab = tabItem as? ProfileTab
                    ?: (navView.presenter as? TabsPresenter)?.tabs?.getOrNull(tabItem.index())
                    ?: return
                activity.onTabSelected(tab)
                navView.selectTabItem(tab)
            }

            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
