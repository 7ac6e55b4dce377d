/*
 * Handles bottom navigation requests: visibility, tab selection, reset to the default tab and
 * navigation mode. Each handled request is cleared in the view model, either through its setter or
 * through uiState.
 */
package faq.model.common.uitoolkit

import kotlinx.coroutines.flow.FlowCollector
import app.appbar.BottomNavState

class BottomNavCollector internal constructor(
	private val activity: NbUiToolkitActivity,
) : FlowCollector<BottomNavState> {
	override suspend fun emit(value: BottomNavState) {
		// An open keyboard forces hiding: show=true with keyboardVisible=true calls
		// onToolbarVisibilityChanged(false). A null show does nothing.
		value.show
			?.let { show -> if(value.keyboardVisible == true) false else show }
			?.let { show -> this@BottomNavCollector.activity.onToolbarVisibilityChanged(visible = show,
			                                                                            animate = value.withAnimation,) }
		value.changeBottomNavTab?.apply {
			this@BottomNavCollector.activity.onTabItemSelected(tabItem = this@apply,)
			this@BottomNavCollector.activity.viewModel.setChangeBottomNavTab(tabItem = null,)
		}
		value.changeToDefaultBottomNavTab?.run {
			this@BottomNavCollector.activity.onBaseViewReady()
			// Clears only show and changeToDefaultBottomNavTab, keeping other fields, and retries
			// until compareAndSet succeeds.
			while(true) {
				val viewModel = this@BottomNavCollector.activity.viewModel.uiState
				val state = viewModel.value
				val new = state.copy(bottomNavState = state.bottomNavState?.copy(
					show = null,
					changeToDefaultBottomNavTab = null,
				) ?: BottomNavState(
					show = null,
					changeToDefaultBottomNavTab = null,
				))
				if(viewModel.compareAndSet(state, new)) break
			}
		}
		value.navigateToBottomTabIndex?.also {
			this@BottomNavCollector.activity.onNavigationModeChanged(mode = it,)
			this@BottomNavCollector.activity.viewModel.setNavigateToBottomTabIndex(index = null,)
		}
	}
}
