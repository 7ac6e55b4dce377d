/*
 * Swallows every Throwable it receives, so subscription errors are dropped.
 */
package Np

import func.throwing.ThrowingConsumer

internal object IgnoreErrorConsumer : ThrowingConsumer<Throwable> {

  override fun accept(throwable: Throwable) {
    // ignore
  }
}
