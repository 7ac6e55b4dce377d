// The else arm of app.navigation.FunctionDispatcher, merged in by R8 from the Kotlin standard library
// (kotlin.collections.AbstractMap.toString's entry lambda, calling its private AbstractMap.b), moved out verbatim because
// it compiles only inside that library. No app code builds a kind above 8.
package app.navigation

import kotlin.collections.AbstractMap

/** Arms of FunctionDispatcher moved out verbatim, under the hub's own parameter names. */
object FunctionDispatcherLibraryArms {

    // else arm (was line 140 of FunctionDispatcher.kt)
    fun invokeElse(kind: Int, owner: Any?, p1: Any?): Any? {
        return AbstractMap.b(owner as AbstractMap<*, *>, p1 as Map.Entry<*, *>)
    }
}
