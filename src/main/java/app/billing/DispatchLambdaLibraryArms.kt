// Arm 7 of app.billing.DispatchLambda, merged in by R8 from the Kotlin standard library (kotlin.time, a character
// test of Duration's text parsing, like AppInitLambda's arm 4), moved out verbatim because it compiles only inside
// that library (kotlin.time.c is the library's internal, minified function); nothing builds kind 7.
package app.billing

/** DispatchLambda kind 7 (kotlin.time Duration parsing character test); [o] is the lambda's argument. */
fun dispatchLambdaArm7(o: Any?): Any? {
            return kotlin.time.c(o as Char)
}
