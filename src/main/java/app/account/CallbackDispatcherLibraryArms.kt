// Member of app.account.CallbackDispatcher merged in by R8 from Play services Tasks: its OnSuccessListener (minified
// c6.g_2) success callback for every kind but 11, which completes the task source held as the target's target
// (minified c6.k). Moved out verbatim because it compiles only inside that library; no app code uses
// CallbackDispatcher as that listener.
package app.account

import app.analytics3.ResultHandler

/** CallbackDispatcher's Tasks part, moved verbatim; [target] is the dispatcher's target. */
class CallbackDispatcherLibraryArms(val kind: Int, val target: Any) : c6.g_2<Any> {

    override fun onSuccess(arg0: Any?) {
        when (kind) {
            else -> ((target as ResultHandler).target as c6.k).a.d()
        }
    }
}
