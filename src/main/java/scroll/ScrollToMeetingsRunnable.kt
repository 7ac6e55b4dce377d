package scroll

import nb.features.support.view.SupportFragment

/**
 * A posted scroll; [kind] tells the call sites apart. Kind 1 scrolls the support screen down to
 * its scheduled meetings card; nothing happens once the view is gone.
 */
class ScrollToMeetingsRunnable(val kind: Int, val target: Any?) : Runnable {

    override fun run() {
        when (kind) {
            1 -> {
                val binding = (target as SupportFragment).binding ?: return
                binding.scrollView.smoothScrollTo(0, binding.scheduledMeetings.top)
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
