/*
 * Common state for the income and expenses panels. It starts in loading, with the date label,
 * total and items all null until they are set.
 */
package app.insights.model

import faq.model.common.uitoolkit.R
import java.math.BigDecimal

data class InsightsPanelData(
    var panelState: InsightsPanelState = InsightsPanelState.INSIGHTS_PANEL_LOADING,

    var loadingStringId: Int = R.string.PFM_HH_Loading_Text1,

    var dateLabel: CharSequence? = null,

    var total: BigDecimal? = null,

    var viewData: ArrayList<Any>? = null,
)
