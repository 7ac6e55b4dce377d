/*
 * Supplies an item click handler for the insights account split list, plus an Rx mapping function
 * whose kind chooses between merging products into a map and replacing an error with a fixed
 * CallStatus.
 */
package app.dispatch4

import android.view.View
import app.analytics2.Analytics
import app.insights.PfmInsightsPresenter
import app.insights.model.AccountSplit
import insights2.SharedAccountsView
import adapter.ItemClickListener
import channel.hours.CallStatus
import app.payments.accounts.Product
import app.payments.accounts.ProductList
import func.throwing.ThrowingFunction
import nb.features.pfm.insights.view.InsightsSettingsFragment

class MapValuesFunction(
    @JvmField val kind: Int,
    @JvmField val target: Any,
) : ThrowingFunction<Any?, Any?>, ItemClickListener<Any?> {
    override fun onItemClick(view: View, obj: Any?) {
        @Suppress("UNUSED_VARIABLE")
        val accountSplit = obj as AccountSplit
        Analytics.trackClick("Insights-Account-Split-Open")
        // The clicked AccountSplit is only type-checked. The view shows all of the presenter's
        // accounts, not just the clicked one.
        val cardDetailsSection = (this.target as InsightsSettingsFragment).presenter as PfmInsightsPresenter
        val view2 = cardDetailsSection.view() as SharedAccountsView
        view2.showSharedAccounts(cardDetailsSection.accounts)
    }

    override fun apply(obj: Any?): Any? {
        when (kind) {
            0 -> {
                val iterator = (obj as ProductList).products.toMutableList().iterator()

                while (true) {
                    val hasNext = iterator.hasNext()
                    @Suppress("UNCHECKED_CAST")
                    val map = target as HashMap<Any?, Any?>
                    if (!hasNext) {
                        return map.values
                    }
                    val entry = iterator.next() as Product
                    map.put(entry.id, entry)
                }
            }
            else -> {
                obj as Throwable
                return target as CallStatus
            }
        }
    }
}
