package closing

import androidx.fragment.app.Fragment

/**
 * Runnable that closes a screen; kind selects the action and target must be the type that kind
 * casts to.
 */
class CloseRunnable(@JvmField val kind: Int, @JvmField val target: Any) : Runnable {
    override fun run() {
        when (kind) {
            // No feedback was sent: the screen just closes, without a result.
            2 -> (target as Fragment).activity?.finish()
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
