// Arm of app.callbacks3.ActionDispatcher merged in by R8 from androidx.navigation internals (kind 4: the minified
// navigation b_2.a_2.i call with an f3.r_2 argument), moved out verbatim because it compiles only inside that
// library; nothing builds kind 4.
package app.callbacks3

import f3.r_2

class ActionDispatcherLibraryArms(
    private val kind: Int,
    private val target: Any,
    private val argument: Any
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        4 -> androidx.navigation.b_2.a_2.i(target as androidx.navigation.b_2.a_2, argument as r_2)

        else -> Unit
    }
}
