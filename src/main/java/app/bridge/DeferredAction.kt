package app.bridge

import app.base.BaseCollector
import androidx.fragment.app.Fragment
/**
 * kind 0 yields the host activity's creation extras, 1 stops the SDK, and any other value runs the
 * collector; target must match the kind or the cast throws.
 */
class DeferredAction(
    val kind: Int,
    val target: Any
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> (target as Fragment).requireActivity().defaultViewModelCreationExtras
            // Kind 1 (the device-data SDK's stop sequence) is a library arm, in DeferredActionLibraryArms.kt; no app
            // code builds it.
            1 -> Unit
            else -> (target as BaseCollector).collect()
        }
    }
}
