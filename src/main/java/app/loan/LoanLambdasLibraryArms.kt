// Member of app.loan.LoanLambdas merged in by R8 from the Kotlin standard library's kotlin.time
// Instant parsing (InstantKt, its file-private character test `d` under the minified name), moved out
// verbatim because it compiles only inside the library. No app code builds this kind (the last one,
// LoanLambdas' else branch).
package app.loan

import kotlin.time.InstantKt

class LoanLambdasLibraryArms(val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            else -> InstantKt.d(value as Char)
        }
    }
}
