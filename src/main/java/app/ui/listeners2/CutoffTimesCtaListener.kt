package app.ui.listeners2

import android.content.Intent
import android.view.View
import nb.features.payment.crossborder.view.CrossborderCutoffActivity

/**
 * Call-to-action of a panel, chosen by [kind].
 *
 * Kind 0 is the cut-off times panel of the cross-border summary: it opens the cut-off times screen.
 */
class CutoffTimesCtaListener(private val kind: Int, private val target: Any) : (View) -> Unit {

    override fun invoke(view: View) {
        when (kind) {
            0 -> {
                val fragment = target as CrossborderSummaryFragment
                fragment.startActivity(Intent(fragment.requireActivity(), CrossborderCutoffActivity::class.java))
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
