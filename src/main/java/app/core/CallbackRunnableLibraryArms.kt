// Arm of app.core.CallbackRunnable merged in by R8 from a library's internals (kind 0: a one-shot
// callback guard over its minified TimeValue/DispatchHandle classes), moved out because it compiles
// only inside that library; no app code builds kind 0 or calls its (TimeValue, DispatchHandle)
// constructor.
package app.core

import app.dispatch3.DispatchHandle

/**
 * The handle argument is ignored; this constructor always builds kind 0.
 */
//    public constructor(timeValue: TimeValue, handle: DispatchHandle) : this(0, timeValue)

/** CallbackRunnable kind 0; [target] is the runnable's target. */
fun callbackRunnableArm0(target: Any?) {
                val timeValue = target as TimeValue
                timeValue.startOnce()
                timeValue.finishOnce()
                // After starting and finishing once, this branch always throws, so kind 0 never
                // completes normally.
                throw IllegalStateException("One and only one callback is allowed.")
}
