/*
 * Calls target.i() when invoked, but only if shouldInvoke was true when it was built.
 */
package app.functions

import I0.M0_2

internal class ConditionalInvokeLambda(private val shouldInvoke: Boolean, private val target: M0_2) :
    () -> Unit {
    override fun invoke() {
        if (shouldInvoke) {
            target.i()
        }
    }
}
