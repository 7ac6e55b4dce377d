package app.profile.menu

import app.flow2.SearchOptionWithAction
import app.ui6.ResourceStringProvider
import kotlinx.coroutines.flow.FlowCollector
import faq.model.common.uitoolkit.R
import nb.features.profiletab.R as ProfileTabResources

internal class SigningMethodItemsFlow(
  private val owner: ProfileTabMenuNavigator,
  private val stringProvider: ResourceStringProvider,
) {

  /**
   * With signing method selection on, the confirmation settings entry is always listed: emits
   * one single-item list, whatever the network status.
   */
  suspend fun collect(collector: FlowCollector<List<SearchOptionWithAction>>) {
    collector.emit(
      listOf(
        SearchOptionWithAction(
          title = stringProvider.getString(R.string.G_Confirmation_settings),
          iconResId = ProfileTabResources.drawable.profile_tab_signing,
          tintIcon = false,
          uid = null,
          metadata = null,
          trackingLabel = "open-signing-method-selection-settings",
          action = SigningSettingsAction(owner),
        ),
      ),
    )
  }
}
