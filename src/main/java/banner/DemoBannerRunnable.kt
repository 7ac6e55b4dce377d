package banner

import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import faq.model.common.uitoolkit.NbUiToolkitActivity

/**
 * Posted work of the demo banner; [kind] selects the action, and [target] must be of the class that
 * action casts to.
 */
class DemoBannerRunnable(val kind: Int, val target: Any) : Runnable {

    override fun run() {
        when (kind) {
            // Once laid out, the demo banner is lifted above the system navigation bar that the
            // window draws over the bottom of the screen.
            2 -> (target as NbUiToolkitActivity).baseBinding.bannerLayout.apply {
                val insets = ViewCompat.getRootWindowInsets(this) ?: return
                val params = layoutParams as ViewGroup.MarginLayoutParams
                params.bottomMargin += insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                layoutParams = params
            }
            else -> throw IllegalArgumentException("Unknown demo banner action $kind")
        }
    }
}
