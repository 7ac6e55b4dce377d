/*
 * A function object that, when invoked, replaces the current fragment with a new
 * EnrolmentWelcomeV2Fragment through the activity's supportFragmentManager.
 */
package app.mellenix.ui2

import androidx.fragment.app.FragmentActivity
import faq.model.common.uitoolkit.FragmentTransactions
import nb.features.mellenix.v2.view.EnrolmentWelcomeV2Fragment

class NavigateToEnrolment(
    private val receiver: MelleNixFragment,
) : () -> Unit {
    override fun invoke() {
        val activity: FragmentActivity? = receiver.activity
        // When the receiver is not attached to an activity, the click does nothing.
        if (activity != null) {
            val new = EnrolmentWelcomeV2Fragment()
            FragmentTransactions.replaceFragmentAndCommit(
                fragmentManager = activity.supportFragmentManager, fragment = new
            )
        }
    }
}
