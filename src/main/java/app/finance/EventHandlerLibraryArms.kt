// Members of app.finance.EventHandler merged in by R8 from library internals, moved out verbatim because they
// compile only inside those libraries: the zero-argument kinds holding a j9 state flow of J2 load states (getState,
// updateState) and CameraX camera2's quirk lookup (kind 1, TorchFlashRequiredFor3aUpdateQuirk). No app code builds
// an EventHandler with one argument or with quirks.
package app.finance

import androidx.camera.camera2.internal.compat.quirk.TorchFlashRequiredFor3aUpdateQuirk

class EventHandlerLibraryArms(
  val kind: Int,
  var target: Any?,
) {
  constructor(kind: Int) : this(kind, null) {
    if (kind == 11) {
      // kind 11 keeps no target
      return
    }
    // zero-arg kinds: allocate their shared structure here
    when (kind) {
      else -> {
        // a state flow that starts out holding the uninitialized state
        target = j9.u0.a(J2.a0_2.b)
      }
    }
  }
  // kind 1 keeps the TorchFlashRequiredFor3aUpdateQuirk looked up from the given quirks
  constructor(quirks: D7.e_2) : this(1, quirks.c(TorchFlashRequiredFor3aUpdateQuirk::class.java))

  fun getState(): J2.X_2<*> = (target as j9.t0_2<*>).value as J2.X_2<*>

  // Swaps in newState unless the current state is a J_2 or a d_2 of at least the same version
  fun updateState(newState: J2.X_2<*>) {
    while (true) {
      val currentState = (target as j9.t0_2<Any?>).value as J2.X_2<*>
      val nextState = when {
        // An N_2 or the uninitialized state is always replaced.
        currentState is J2.N_2<*> || currentState == J2.a0_2.b -> newState
        // A d_2 is replaced only when newState.a is strictly greater.
        currentState is J2.d_2<*> -> if (newState.a > currentState.a) newState else currentState
        currentState is J2.J_2<*> -> currentState
        else -> throw NoWhenBranchMatchedException()
      }
      // If d returns false, the state is read again and the step repeats.
      if ((target as j9.t0_2<Any?>).d(currentState, nextState)) {
        break
      }
    }
  }
}
