// A member of app.ui.listeners.ListenerDispatcher that R8 merged in from Compose UI graphics (l1: a colour space's
// transfer function, l1.i_2, applied to an l1.p_2), moved out verbatim because it compiles only inside that library.
// No app code uses ListenerDispatcher as that function.
package app.ui.listeners

/** The l1.i_2 part of ListenerDispatcher, with the same type/target pair. */
class ListenerDispatcherLibraryArms(@JvmField val type: Int, @JvmField val target: Any) : l1.i_2 {

    override fun g(value: Double): Double {
        return l1.e_2.c(target as l1.p_2, value)
    }
}
