/*
 * Sets each emitted color int as the window's status bar color, then sets statusBarColor in
 * uiState to null with a compare-and-set retry loop.
 */
package faq.model.common.uitoolkit

import kotlinx.coroutines.flow.FlowCollector

class StatusBarColorCollector internal constructor(
	private val activity: NbUiToolkitActivity,
) : FlowCollector<Int> {
	override suspend fun emit(value: Int) {
		this@StatusBarColorCollector.activity.window.setStatusBarColor(value,)
		while(true) {
			val viewModel = this@StatusBarColorCollector.activity.viewModel.uiState
			val state = viewModel.value
			val new = state.copy(
				statusBarColor = null
			)
			if(viewModel.compareAndSet(state, new)) break
		}
	}
}
