package app.mellenix.ui2

import app.ui6.FragmentType

/**
 * Callable reference bound to a MelleNixActivateFragment2 receiver. Invoking it with another
 * receiver type throws ClassCastException.
 */
class ExitEnrolmentRef(
    arity: Int,
    val receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : Function0<Unit> {
    override operator fun invoke() {
        val tr = (receiver as MelleNixActivateFragment2).parentFragmentManager
        val fragmentType = FragmentType.IN_APP_DEV_FRAGMENT
        // Back to the welcome screen of the enrolment, as EnrolmentFragment does for the first version.
        tr.popBackStack("nb.features.mellenix.v2.view.EnrolmentWelcomeV2Fragment", 0)
    }
}
