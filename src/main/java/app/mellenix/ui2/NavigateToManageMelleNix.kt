/*
 * A function object that, when invoked, replaces the current fragment with a new
 * ManageMelleNixV2Fragment. It uses the supportFragmentManager of the receiver's activity.
 */
package app.mellenix.ui2

import androidx.fragment.app.FragmentActivity
import faq.model.common.uitoolkit.FragmentTransactions
import nb.features.mellenix.v2.view.ManageMelleNixV2Fragment

class NavigateToManageMelleNix(
    private val receiver: MelleNixFragment,
) : () -> Unit {
    override fun invoke() {
        val activity: FragmentActivity? = receiver.activity
        // A detached receiver has no activity, so the call returns without navigating.
        if (activity != null) {
            val fragment = ManageMelleNixV2Fragment()
            val manager = activity.supportFragmentManager
            FragmentTransactions.replaceFragmentAndCommit(
                fragmentManager = manager, fragment = fragment
            )
        }
    }
}
