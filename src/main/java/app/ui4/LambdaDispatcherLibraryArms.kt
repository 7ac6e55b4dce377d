// Arm of app.ui4.LambdaDispatcher merged in by R8 from the Kotlin standard library's kotlin.time internals (kinds
// above 3: a Char passed to the minified kotlin.time.a), moved out verbatim because it compiles only inside that
// library. No app code builds LambdaDispatcher with a kind above 3.
package app.ui4

/** LambdaDispatcher's Char arm (kinds above 3). */
fun lambdaDispatcherCharArm(p1: Any?): Any? {
    val it: Char = p1 as Char
    return kotlin.time.a(it)
}
