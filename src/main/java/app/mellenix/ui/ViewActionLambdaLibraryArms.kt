// Case 6 of app.mellenix.ui.ViewActionLambda, merged in by R8 from androidx navigation-fragment internals
// (f3.r_2 back-stack entry, g3.b_2 with the FragmentNavigator androidx.navigation.fragment.b_2), moved out verbatim
// because it compiles only inside that library. No app code builds case 6.
package app.mellenix.ui

class ViewActionLambdaLibraryArms(val caseId: Int, val target: Any?) {

    private fun invoke1(entry: f3.r_2): Any =
        g3.b_2(target as androidx.navigation.fragment.b_2, entry)

    fun invoke(it: Any?): Any? {
        when (caseId) {
            // This is the only case that returns a value other than Unit.
            6 -> return invoke1(it as f3.r_2)
        }
        return Unit
    }
}
