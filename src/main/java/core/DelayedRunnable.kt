package core

import androidx.fragment.app.Fragment

/**
 * Runnable posted with a delay; kind selects the action and target must be the type that kind
 * casts to.
 */
class DelayedRunnable(@JvmField val kind: Int, @JvmField val target: Any) : Runnable {
    override fun run() {
        when (kind) {
            // Feedback was sent: the screen closes itself with RESULT_OK (-1), as its back press does.
            4 -> {
                val fragment = target as Fragment
                val activity = fragment.activity ?: return
                activity.setResult(-1)
                activity.finish()
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
