package accounts.widget

import F8.i_2
import I8.g_2

/**
 * A function that returns the given observable unchanged, so that a stream of observables can be
 * flattened.
 */
object ObservableIdentity :
    g_2<i_2<*>, i_2<*>> {
    /**
     * Returns its argument, so each element is used as an inner source as it is.
     */
    override fun apply_2(t: i_2<*>): i_2<*> = t
}
