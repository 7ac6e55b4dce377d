package app.mellenix.ui2

import app.ui6.FragmentType
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Callable reference bound to a MelleNixActivateFragment2 receiver. Invoking it with another
 * receiver type throws ClassCastException.
 */
class ExitEnrolmentRef(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function0<Unit> {
    override operator fun invoke() {
        val tr = (receiver as MelleNixActivateFragment2).parentFragmentManager
        val fragmentType = FragmentType.IN_APP_DEV_FRAGMENT
        tr.W("nb.features.mellenix.v2.view.EnrolmentWelcomeV2Fragment")
    }
}
