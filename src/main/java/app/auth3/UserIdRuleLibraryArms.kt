// Members of app.auth3.UserIdRule merged in by R8 from a library class: its second constructor (options and a source)
// and its apply (runs an action for a session on the source and binds the handle to the result it returns);
// UserIdRule implemented TraceFunction<TraceSession?, TraceResult?> for them. Moved out because the trace.* classes
// exist only inside that library; no app code builds a UserIdRule from options and a source or calls its apply.
package app.auth3

import trace.TraceAction
import trace.TraceFunction
import trace.TraceOptions
import trace.TraceResult
import trace.TraceSession
import trace.TraceSource

/** The library part of UserIdRule, with the fields it set. */
class UserIdRuleLibraryArms : TraceFunction<TraceSession?, TraceResult?> {

    val authMethodManager: Any
    val productConf: Any

    /**
     * Here productConf holds the options and authMethodManager holds the source.
     */
    constructor(options: TraceOptions, source: TraceSource) {
        productConf = options
        authMethodManager = source
    }

    /**
     * Runs an action for the session on the source and returns the result that holds its handle.
     */
    override fun apply(sessionContext: TraceSession?): TraceResult? {
        val result = TraceResult()
        val action = TraceAction(this, result, sessionContext)
        // The handle from run is bound to the result before it is returned.
        result.bind((authMethodManager as TraceSource).run(action))
        return result
    }
}
