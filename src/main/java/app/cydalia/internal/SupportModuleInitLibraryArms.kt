// Arm of app.cydalia.internal.SupportModuleInit merged in by R8 from androidx.navigation's internal code (kind 3: the
// key of a minified androidx.navigation.c_2 entry), moved out because it compiles only inside that library; no app
// code builds kind 3.
package app.cydalia.internal

import androidx.navigation.c_2

/** SupportModuleInit kind 3; [o] is the function's argument. */
fun supportModuleInitArm3(o: Any?): Any? {
                val entry = o as c_2
                return entry.b.e
}
