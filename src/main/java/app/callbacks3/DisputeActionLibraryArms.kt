// Arm of app.callbacks3.DisputeAction merged in by R8 from Koin's internals (any what above 3): the body
// SingleInstanceFactory.get runs under its lock, creating the single instance on first use (SingleInstance /
// InstanceSource are the minified factory and resolution context). Moved out verbatim because it compiles only inside
// Koin; no app code builds these kinds.
package app.callbacks3

import app.di14.SingleInstance
import app.source.InstanceSource

/** DisputeAction's arm for what above 3; [arg1] and [arg2] are the action's two values. */
fun disputeActionSingleInstanceArm(arg1: Any, arg2: Any) {
                (arg1 as SingleInstance).also {
                    // The initializer runs only while the instance is null, so later calls reuse
                    // the first result.
                    if (it.instance == null) {
                        it.instance = it.initializer(arg2 as InstanceSource)
                    }
                }
}
