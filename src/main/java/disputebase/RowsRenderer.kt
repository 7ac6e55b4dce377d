package disputebase

import androidx.lifecycle.Observer
import app.disputes.binding.SummaryBinding
import app.welleza.groundsofdispute.GroundsOfDisputeSummaryViewModel.SummaryItem
import com.cydalia.ncc.NccDoubleTextItem
import nb.features.welleza.ui.groundsofdispute.GroundsOfDisputeSummaryFragment

/**
 * Renders summary rows into a dispute summary screen, chosen by [kind]. Kind 2: the grounds of
 * dispute summary; each emission replaces the rows, one per answer, with the answer as the
 * primary text under its question, as the contact information summary lays out its rows. A row
 * with a click callback (an attachment) opens it when tapped.
 */
class RowsRenderer(val kind: Int, val target: Any) : Observer<List<SummaryItem>> {
    override fun onChanged(value: List<SummaryItem>) {
        when (kind) {
            2 -> {
                val fragment = target as GroundsOfDisputeSummaryFragment
                val container = (fragment.binding as SummaryBinding).summaryContent
                // Clearing first keeps repeated emissions from stacking duplicate rows.
                container.removeAllViews()
                for (item in value) {
                    val row = NccDoubleTextItem(fragment.requireContext(), 1735212860)
                    row.setPrimaryText(item.value ?: "")
                    row.setSecondaryText(item.header)
                    row.setPrimaryOnTop(false)
                    row.setAirySpacing(false)
                    item.onClickCallback?.let { callback -> row.setOnClickListener { callback() } }
                    container.addView(row)
                }
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
