/*
 * Builds one of several objects chosen by kind and casts payload to the type that branch expects,
 * so a payload of the wrong type throws ClassCastException. Kind 0 wraps the payload in L1_2, kind
 * 1 registers a storage file path and then builds an L2.h_2, kind 2 calls m(), kind 3 returns a
 * Boolean, and any other kind returns a PreferenceStore.
 */
package app.functions

import F0.L1_2
import I0.r_2
import J2.n_2
import Qr.q_2
import app.startup2.AppContainer
import app.storage.PreferenceStore
import d2.A_2
import t0.O_2

internal class SwitchedFactoryLambda(
    private val kind: Int,
    private val payload: Any,
) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        return when (kind) {
            0 ->
                L1_2(payload as O_2)

            1 -> {
                val storage = (payload as n_2).a
                val path = (storage.e.value as cr.A_2).a.s()
                // Holding the lock makes the check and the add one step, so two threads
                // registering the same path cannot both pass. Registration happens before L2.h_2
                // is built, so a duplicate path throws before anything is constructed.
                synchronized(L2.e_2.g) {
                    val activeFiles = L2.e_2.f
                    if (activeFiles.contains(path)) {
                        throw IllegalStateException(
                            "There are multiple DataStores active for the same file: $path. You should " +
                                "either maintain your DataStore as a singleton or confirm that there is " +
                                "no two DataStore's active on the same file (by confirming that the scope " +
                                "is cancelled).",
                        )
                    }
                    activeFiles.add(path)
                }
                L2.h_2(
                    storage.a,
                    storage.e.value as cr.A_2,
                    storage.b,
                    storage.c.invoke(storage.e.value, storage.a),
                    r_2(1, storage),
                )
            }
            2 ->
                (payload as q_2).f.m()
            3 -> {
                val b = payload as A_2
                val coordinates = A_2.i(b)
                val attached = coordinates?.let { it.takeIf { candidate -> candidate.l() } }
                // Returns false when A_2.i gives null or its l() is false; the popup content size
                // is checked only when both tests pass.
                if (attached == null) {
                    false
                } else {
                    b.getPopupContentSize_bOM6tXw() != null
                }
            }
            else ->
                PreferenceStore((payload as AppContainer).application.getSharedPreferences("ws2cPbeZpAhmiskiUCbx", 0))
        }
    }
}
