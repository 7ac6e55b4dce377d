// Arm of app.dispatch.MultiHandler merged in by R8 from Airship's internal reactive code (the else arm of apply_2:
// maps the wrapped function's value into an observable of one value, y8.j_2 over DispatchCallback kind 9;
// MultiHandler implemented Airship's minified function type y8.b_2 for it), moved out verbatim because it compiles
// only inside that library. No app code builds MultiHandler with a kind that reaches it or hands it to Airship.
package app.dispatch

/** The library part of MultiHandler, with the same kind/target pair. */
class MultiHandlerLibraryArms(val kind: Int, val target: Any?) : y8.b_2 {

    override fun apply_2(input: Any?): Any? {
        when (kind) {
            else -> {
                val result = (target as y8.b_2).apply_2(input)
                // Any other kind hands the target's result to a DispatchCallback of kind 9.
                val callback = app.consent.DispatchCallbackLibraryArms(9, result)
                return y8.j_2(callback)
            }
        }
    }
}
