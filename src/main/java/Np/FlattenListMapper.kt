/*
 * Hands a list back unchanged as an Iterable for flattenAsObservable.
 */
package Np

import func.throwing.ThrowingFunction

internal object FlattenListMapper : ThrowingFunction<List<*>, Iterable<*>> {
  override fun apply(upstream: List<*>) = upstream
}
