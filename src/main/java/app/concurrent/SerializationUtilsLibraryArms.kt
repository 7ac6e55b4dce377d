// Members of app.concurrent.SerializationUtils merged in by R8 from library internals, moved out verbatim because
// they compile only inside their libraries: kotlinx.coroutines' reuse of a parked DispatchedContinuation (g9.l_2 /
// l9.g_2 / l9.h_2, the library's getOrCreateCancellableContinuation) and kotlinx.serialization's polymorphic decoding
// with a class discriminator (y9 / z9 / t9). Nothing in the app calls them. renderContent is Compose Foundation's
// Spacer(modifier) as R8 inlined it (SpacerMeasurePolicy t0_2.a_5, the ComposeUiNode setters C1.g_2.a_2); the app's
// callers reach Spacer through SerializationUtils.renderContent.
package app.concurrent

import Q0.x1_2
import app.chat2.ThreadServices
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Intrinsics
import x0.t0_2

object SerializationUtilsLibraryArms {

  fun renderContent(composer: androidx.compose.runtime.Composer, modifier: androidx.compose.ui.Modifier) {
    val measurePolicy = t0_2.a_5
    val compositeKeyHash = composer.H()
    val materialized = d1.h_2.c(composer, modifier)
    val localMap = composer.m()
    val factory = C1.g_2.a_2.b_5
    val applier = composer.i()
    // A null applier throws before composer.B() is reached.
    if (applier == null) {
      L1.d_2.i()
      throw NullPointerException()
    }
    composer.B()
    // When composer.e() is true, a new node is created from factory. Otherwise the current one is
    // reused.
    if (composer.e()) {
      composer.C(factory)
    } else {
      composer.n()
    }
    x1_2.a(composer, measurePolicy, C1.g_2.a_2.f)
    x1_2.a(composer, localMap, C1.g_2.a_2.e_4)
    x1_2.a(composer, materialized, C1.g_2.a_2.d_4)
    val setKeyHash = C1.g_2.a_2.g
    val inserting = composer.e()
    // Only update the key hash when it is new or has changed
    if (inserting || !Intrinsics.areEqual(composer.w(), compositeKeyHash)) {
      ThreadServices.startAndEmit(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
    }
    composer.q()
  }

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
