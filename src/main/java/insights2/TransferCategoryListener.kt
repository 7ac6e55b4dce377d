/*
 * Handles a tap on a transfers category. It first records an analytics event describing the
 * category, then asks the insights presenter to open the insight for that category.
 */
package insights2

import app.analytics2.Analytics
import app.analytics2.AnalyticsKey
import app.analytics2.CustomData
import app.insights.InsightsPresenter
import app.tink.model.Category
import nb.features.pfm.insights.view.InsightsFragment

class TransferCategoryListener(
    private val fragment: InsightsFragment,
) : (List<Category>) -> Unit {

    /**
     * Only the first category is used; an empty list throws from first(). A missing name is passed
     * as an empty string.
     */
    override fun invoke(insight: List<Category>) {
        val data = CustomData().apply {
            putKeyString(AnalyticsKey.WA_INSIGHT_EVENT, "interaction")
            // The detail comes from the first category's entity: "transfers:exclude" gives
            // "excluded", "transfers:savings" gives "savings", and any other value gives
            // "transfers".
            putKeyString(
                AnalyticsKey.WA_INSIGHT_TYPE_DETAIL,
                when (insight.first().entity) {
                    "transfers:exclude" -> "excluded"
                    "transfers:savings" -> "savings"
                    else -> "transfers"
                },
            )
            putKeyString(AnalyticsKey.WA_INSIGHT_TYPE_LIST, "transfers")
        }
        Analytics.trackEvent("Insights-View-Transfers-Category", customData = data)

        // The cast throws if the presenter is not an InsightsPresenter; by then the analytics
        // event has already been tracked.
        val presenter = fragment.presenter as InsightsPresenter
        presenter.openInsight(
            uuid = insight.first().id,
            code = insight.first().entity,
            name = insight.first().name.orEmpty(),
            element = null,
        )
    }
}
