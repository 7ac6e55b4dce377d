/*
 * Builds the investment-services menu entry and emits it to the collector as a one-item list, but
 * only when the navigator's network source reports it available.
 */
package app.profile.menu

import app.flow2.CalvaFenOption
import app.ui6.ResourceStringProvider
import kotlinx.coroutines.flow.FlowCollector
import nb.features.profiletab.R

internal class InvestmentServicesItemsFlow(
  private val owner: ProfileTabMenuNavigator,
  private val stringProvider: ResourceStringProvider,
) {

  suspend fun collect(collector: FlowCollector<List<CalvaFenOption>>) {
    // With no network source the flow returns without emitting, so the collector gets no list at
    // all, not an empty one.
    val availabilitySource = owner.networkSource ?: return

    // A false result from checkAvailable also emits nothing.
    if (availabilitySource.checkAvailable()) {
      val title = stringProvider.getString(faq.model.common.uitoolkit.R.string.Investment_Services)
      val iconResId = R.drawable.other_service
      // Title and icon come from resources; the interaction and view ids share one fixed string,
      // and the entry has no sub-options.
      collector.emit(
        listOf(
          CalvaFenOption(
            title = title,
            iconResId = iconResId,
            tintIcon = false,
            mwaPath = "settings-benefits",
            showTitle = true,
            interactionId = "investment-services",
            viewId = "investment-services",
            subtitle = null,
            parentTitle = null,
            options = emptyList(),
          ),
        ),
      )
    }
  }
}
