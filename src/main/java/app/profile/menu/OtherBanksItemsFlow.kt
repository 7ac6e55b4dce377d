/*
 * Emits the connect-to-other-banks menu entry, whose action is a TinkConsentAction on the same
 * navigator, when the fetched availability allows it.
 */
package app.profile.menu

import app.flow2.SearchOptionWithAction
import app.payments2.Availability
import app.ui6.ResourceStringProvider
import kotlinx.coroutines.flow.FlowCollector
import faq.model.common.uitoolkit.R

internal class OtherBanksItemsFlow(
  private val owner: ProfileTabMenuNavigator,
  private val stringProvider: ResourceStringProvider,
) {

  suspend fun collect(collector: FlowCollector<List<SearchOptionWithAction>>) {
    val statusFetcher = owner.fetcher ?: return
    // A missing fetcher or a null status ends the flow without emitting, so the collector receives
    // no list.
    val consentStatus = statusFetcher.fetchSuspend() ?: return

    // Both AVAILABLE and CONSENT_REVOKED show the entry; any other status emits nothing.
    if (consentStatus in setOf(Availability.AVAILABLE, Availability.CONSENT_REVOKED)) {
      val title = stringProvider.getString(R.string.PFM_Household_Settings_ConncetToOtherBanks_Title)
      val iconResId = R.drawable.profile_tab_other_banks
      collector.emit(
        listOf(
          SearchOptionWithAction(
            title = title,
            iconResId = iconResId,
            tintIcon = false,
            trackingLabel = "open-tink-manage-other-banks-menu",
            action = TinkConsentAction(owner),
          ),
        ),
      )
    }
  }
}
