// Arm of app.consent.DispatchCallback merged in by R8 from Airship's internal reactive code (kind 9: the subscribe
// function of an observable of one value, handed to its minified Observable.create, y8.j_2; DispatchCallback
// implemented its function type, here TraceStep, for it), moved out verbatim because it compiles only inside that
// library. Only library code builds kind 9 (app.finance.ui.CallbackHandlerLibraryArms, MultiHandler's y8 arm).
package app.consent

import tracing.TraceSession
import tracing.TraceStep
import tracing.TraceToken

/** The library part of DispatchCallback, with the same kind/target pair. */
class DispatchCallbackLibraryArms(val kind: Int, val target: Any) : TraceStep {

    override fun apply(o: Any?): Any {
        when (kind) {
            else -> {
                val session = o as TraceSession
                // The target is written and the session finished before a new token is returned,
                // so each call closes its own session.
                session.write(target)
                session.finish()
                return TraceToken()
            }
        }
    }
}
