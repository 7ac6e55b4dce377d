/*
 * Builds the total line: a localized label, a space, then the panel total formatted with its
 * currency symbol in bold.
 */
package insights

import android.content.Context
import android.text.SpannedString
import androidx.core.text.bold
import androidx.core.text.buildSpannedString
import app.factories.NumberFormats
import app.insights.model.InsightsPanelData
import faq.model.common.uitoolkit.R

internal object TotalInFormatter {
    fun buildTotalIn(context: Context, data: InsightsPanelData): SpannedString? {
        // Without a total, no line is built and callers get null.
        val total = data.total ?: return null

        return buildSpannedString {
            append(context.getString(R.string.PFM_HH_TotalIn_Generic))
            append("\u0020")
            bold {
                append(NumberFormats.formatWithSymbol(null, total))
            }
        }
    }
}
