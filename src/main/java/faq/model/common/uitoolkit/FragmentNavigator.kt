package faq.model.common.uitoolkit

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
/** Shows a fragment in the content frame on the back stack, so back returns to the screen before. */
object FragmentNavigator {
    @JvmStatic
    fun navigateTo(fragmentManager: FragmentManager, fragment: Fragment) =
        FragmentTransactions.replaceFragmentAndCommit(fragmentManager, fragment)

    /** The same as [navigateTo], for a screen that follows from the current one. */
    @JvmStatic
    fun showChild(fragmentManager: FragmentManager, fragment: Fragment) =
        FragmentTransactions.replaceFragmentAndCommit(fragmentManager, fragment)
}
