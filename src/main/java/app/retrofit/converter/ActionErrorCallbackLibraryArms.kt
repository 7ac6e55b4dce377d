// These are members of ActionErrorCallback merged in by R8 from Urban Airship's internal code (its
// JavaScript bridge's action-completion callback: the ResultCallback side of the class, with its
// own constructor), moved out because they compile only inside that library. Nothing in the app
// builds an ActionErrorCallback with this constructor.
package app.retrofit.converter

import app.action.ActionResult
import relay.ResultSink
import reporting.FailureReporter
import text.Texts

/*
 * The class implemented ResultCallback for them, with this constructor:
 *
 *   constructor(reporter: FailureReporter?, name: String?, sink: ResultSink?, tag: String?) {
 *       this.first = name
 *       this.second = sink
 *       this.third = tag
 *   }
 */

/** ActionErrorCallback.onResult, with [first], [second] and [third] the instance's fields. */
fun actionErrorCallbackOnResult(first: Any?, second: Any?, third: Any?, lock: Any, result: ActionResult) {
        val status = result.status
        // Statuses 2 and 3 get fixed text naming the action; 4 prefers the error's own message;
        // any other status gets a null message.
        val message: String? = when (status) {
            2 -> Texts.join("Action ", first as String?, " rejected its arguments")
            3 -> Texts.join("Action ", first as String?, " not found")
            4 -> {
                val error = result.error
                if (error != null) {
                    error.message
                } else {
                    Texts.join("Action ", first as String?, " failed with unspecified error")
                }
            }
            else -> null
        }
        // Reported for every status, including those with a null message.
        FailureReporter.reportFailure(second as ResultSink?, message, result.payload, third as String?)
        // Takes the instance lock once before returning.
        synchronized(lock) {
        }
}
