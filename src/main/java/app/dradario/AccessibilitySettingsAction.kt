package app.dradario

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The bound reference to [BlockingDialogFragment.goToSettings] that the confirmation screen's
 * action button runs (ActionBarContent remembers one per fragment).
 */
class AccessibilitySettingsAction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Any? {

    override fun invoke() {
        (receiver as BlockingDialogFragment).goToSettings()
    }
}
