/*
 * Returns the given list unchanged, exposed as an Iterable of Any.
 */
package accounts.widget

import func.throwing.ThrowingFunction

internal object ListFlattener : ThrowingFunction<List<Any>, Iterable<Any>> {
    override fun apply(applicationIds: List<Any>): Iterable<Any> {
        return applicationIds
    }
}
