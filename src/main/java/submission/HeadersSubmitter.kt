package submission

import android.view.View
import androidx.lifecycle.Observer
import app.disputes.binding.SummaryBinding
import nb.features.welleza.ui.groundsofdispute.GroundsOfDisputeSummaryFragment

/**
 * Shows the header of the selected section on a dispute summary screen, chosen by [kind]. Kind 1:
 * the grounds of dispute summary puts the header in the summary container's title, shown only
 * while there is one (the summary screen hides that title by default).
 */
class HeadersSubmitter(val kind: Int, val target: Any) : Observer<String?> {
    override fun onChanged(value: String?) {
        when (kind) {
            1 -> {
                val fragment = target as GroundsOfDisputeSummaryFragment
                val title = (fragment.binding as SummaryBinding).summaryContainerTitle
                title.text = value
                title.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
