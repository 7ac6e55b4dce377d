// Arm 4 of app.billing.AppInitLambda, merged in by R8 from the Kotlin standard library (kotlin.time, the
// character test of Duration's text parsing), moved out verbatim because it compiles only inside that library
// (kotlin.time.b is the library's internal, minified function); nothing builds kind 4.
package app.billing

/** AppInitLambda kind 4 (kotlin.time Duration parsing character test); [p1] is the lambda's argument. */
fun appInitLambdaArm4(p1: Any?): Any? {
            return kotlin.time.b(p1 as Char?)
}
