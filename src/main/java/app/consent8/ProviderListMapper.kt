/*
 * Turns one group of provider/credential pairs into a summary item: a single pair becomes a
 * TinkBankLoginItemView, and several become a TinkBankLoginGroupView.
 */
package app.consent8

import app.summary.SummaryItem
import app.summary.TinkBankLoginGroupView
import app.summary.TinkBankLoginItemView
import I8.g_2
import provider.ProviderDetails
import credentials.Credential

object ProviderListMapper : g_2<List<Pair<ProviderDetails, Credential>>, SummaryItem> {

    override fun apply_2(providerStatusList: List<Pair<ProviderDetails, Credential>>): SummaryItem {

        val items = providerStatusList
            .map { TinkBankLoginItemView(provider = it.first, status = it.second) }

        // For two pairs, the group holds two item views; an empty list fails at items[0] with
        // IndexOutOfBoundsException.
        if (items.size > 1) {
            return TinkBankLoginGroupView(ArrayList(items))
        }
        return TinkBankLoginItemView(provider = items[0].provider, status = items[0].status)
    }
}
