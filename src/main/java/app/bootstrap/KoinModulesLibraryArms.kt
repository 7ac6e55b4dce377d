// Arm 7 of app.bootstrap.KoinModules, merged in by R8 from a minified library (ra.j_2: the arm only reads that class's
// internal fields k and k.a; package ra is in no jar of the classpath, so the library is not served), moved out
// verbatim because it compiles only inside that library; nothing builds kind 7.
package app.bootstrap

/** KoinModules kind 7; [arg] is the lambda's argument. */
fun koinModulesArm7(arg: Any?): Any? {
                val extra = (arg as ra.j_2).k
                // The extra is returned only when both it and its field a are non-null. Callers
                // therefore never receive an extra whose a is null.
                return if (extra != null && extra.a != null) extra else null
}
