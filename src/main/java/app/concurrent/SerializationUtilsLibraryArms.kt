// Members of app.concurrent.SerializationUtils merged in by R8 from library internals, moved out verbatim because
// they compile only inside their libraries: kotlinx.coroutines' reuse of a parked DispatchedContinuation (g9.l_2 /
// l9.g_2 / l9.h_2, the library's getOrCreateCancellableContinuation) and kotlinx.serialization's polymorphic decoding
// with a class discriminator (y9 / z9 / t9). Nothing in the app calls them.
package app.concurrent

import kotlin.coroutines.Continuation

object SerializationUtilsLibraryArms {

  @Suppress("UNCHECKED_CAST")
  fun <T> acquireContinuation(continuation: Continuation<T>): g9.l_2<T> {
    // Other continuations cannot be reused and always get a new g9.l_2 built with 1.
    if (continuation !is l9.g_2<*>) {
      return g9.l_2(1, continuation)
    }
    // Claim the continuation parked for reuse, if there is one
    var claimed: g9.l_2<T>? = null
    claim@ while (true) {
      val updater = l9.g_2.h
      val state = updater.get(continuation)
      val claimedMarker = l9.h_2.b
      // A null slot is marked claimed and the loop ends with nothing to reuse, so a new instance
      // built with 2 is returned.
      if (state == null) {
        updater.set(continuation, claimedMarker)
        break
      }
      if (state is g9.l_2<*>) {
        // Retried while the slot still holds the same continuation. If another thread changed it,
        // the outer loop reads it again.
        do {
          if (updater.compareAndSet(continuation, state, claimedMarker)) {
            claimed = state as g9.l_2<T>
            break@claim
          }
        } while (updater.get(continuation) === state)
        continue
      }
      // Any other state throws IllegalStateException.
      check(state === claimedMarker || state is Throwable) { "Inconsistent state $state" }
    }
    if (claimed != null) {
      val stateUpdater = g9.l_2.g
      val state = stateUpdater.get(claimed)
      if (state is g9.t_2 && state.d != null) {
        // Not reusable: detach it and fall back to a new continuation
        claimed.k()
      } else {
        // Reset the claimed continuation for reuse
        g9.l_2.f.set(claimed, 536870911)
        stateUpdater.set(claimed, g9.b_2.a)
        return claimed
      }
    }
    return g9.l_2(2, continuation)
  }

  fun <T> y9.b_2.decodeWithDiscriminator(
    discriminator: String,
    element: y9.u_2,
    deserializer: t9.a_2<T>
  ): T {
    return z9.w_2(
      this,
      element,
      discriminator,
      deserializer.a()
    )
      .M(deserializer)
  }
}
