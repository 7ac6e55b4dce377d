package insights.overview

import android.content.Intent
import app.analytics2.Analytics
import app.analytics2.AnalyticsKey
import app.analytics2.CustomData
import app.analytics2.InteractionEvent
import app.tink.model.TinkTransaction
import app.ui6.FragmentType

/**
 * A transaction clicked in the latest-transactions panel opens its category selection; the chosen
 * category comes back through the fragment's categoryLauncher.
 */
internal class CategorySelectionListener(private val fragment: InsightsOverviewFragment) : (TinkTransaction) -> Unit {
    override fun invoke(transaction: TinkTransaction) {
        val customData = CustomData()
        customData.put(AnalyticsKey.WA_EVENT_VALUE, "latest transactions")
        Analytics.trackInteraction(
            "Insights-View-CategorySelection",
            InteractionEvent.ComponentType.BUTTON,
            "change category", customData
        )
        val intent = Intent(fragment.requireContext(), FragmentType.TINK_TRANSACTION_CATEGORY_ACTIVITY.activityClass())
        intent.putExtra("tink_transaction", transaction)
        fragment.categoryLauncher.launch(intent)
    }
}
