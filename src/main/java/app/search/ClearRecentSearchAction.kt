/*
 * Click action for a search option's delete button: logs an analytics interaction, then launches a
 * coroutine in the search view model's scope that deletes the history item named by the option's
 * badge.
 */
package app.search

import androidx.lifecycle.viewModelScope
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.flow2.BaseSearchOption
import kotlinx.coroutines.launch

class ClearRecentSearchAction(
	private val viewModel: SearchFragment,
	private val option: BaseSearchOption
) : () -> Unit {
	override fun invoke() {
		with(viewModel.searchViewModel) {
			// Only recent searches carry an id that can be deleted
			option.badge?.let {
				Analytics.trackInteraction("clear-recent-search-item", InteractionEvent.ComponentType.BUTTON)
				viewModelScope.launch { deleteHistorySearchItem(it) }
			}
		}
	}
}
