package app.profile.menu

import app.flow2.SearchOptionWithAction
import app.ui6.ResourceStringProvider
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits exactly one list, holding only the profile item the navigator builds from the string
 * provider.
 */
internal class ProfileItemsFlow(
  private val owner: ProfileTabMenuNavigator,
  private val stringProvider: ResourceStringProvider,
) {

  suspend fun collect(collector: FlowCollector<List<SearchOptionWithAction>>) {
    collector.emit(listOf(owner.createProfileItem(stringProvider)))
  }
}
