/*
 * Callable bound to a MelleNixPromoFragment that replaces the current screen with a new
 * EnrolmentWelcomeV2Fragment on the activity's support fragment manager.
 */
package app.mellenix.ui2

import faq.model.common.uitoolkit.FragmentTransactions
import nb.features.mellenix.v2.view.EnrolmentWelcomeV2Fragment

class NavigateToEnrolmentRef(
    arity: Int,
    val receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : Function0<Unit> {
    override operator fun invoke() {
        val fragmentActivity = (receiver as MelleNixPromoFragment).activity
        // A detached fragment has no activity, so nothing happens.
        if (fragmentActivity != null) {
            val fragment = EnrolmentWelcomeV2Fragment()
            FragmentTransactions.replaceFragmentAndCommit(fragmentActivity.supportFragmentManager, fragment)
        }
    }

}
