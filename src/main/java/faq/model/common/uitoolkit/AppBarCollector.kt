/*
 * Expands or collapses the AppBarLayout that holds the action bar and can remove its elevation,
 * then clears appBarState in uiState. A null collapse leaves the expansion as it is.
 */
package faq.model.common.uitoolkit

import com.google.android.material.appbar.AppBarLayout
import kotlinx.coroutines.flow.FlowCollector
import app.appbar.AppBarState

class AppBarCollector(
	private val activity: NbUiToolkitActivity,
) : FlowCollector<AppBarState> {
	override suspend fun emit(value: AppBarState) {
		// The cast requires the action bar view's parent to be an AppBarLayout.
		if(value.collapse == true) {
			(this@AppBarCollector.activity.baseBinding.appBarBinding.actionBarView.parent as AppBarLayout).setExpanded(
				false,
				value.animate,
			)
		} else if(value.collapse == false) {
			(this@AppBarCollector.activity.baseBinding.appBarBinding.actionBarView.parent as AppBarLayout).setExpanded(
				true,
				value.animate,
			)
		}
		if(value.removeElevation == true) {
			this@AppBarCollector.activity
				.findViewById<AppBarLayout>(R.id.toolbar_layout)
				?.run {
					// Clearing the state list animator keeps it from putting the elevation back on
					// state changes.
					stateListAnimator = null
					elevation = 0f
				}
		}
		while(true) {
			val viewModel = this@AppBarCollector.activity.viewModel.uiState
			val state = viewModel.value
			val new = state.copy(
				appBarState = null
			)
			if(viewModel.compareAndSet(state, new)) break
		}
	}
}
