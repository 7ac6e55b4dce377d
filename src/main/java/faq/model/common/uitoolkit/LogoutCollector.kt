/*
 * Logs out through the session manager with the emitted reason and method, finishes the activity,
 * then clears logoutState.
 */
package faq.model.common.uitoolkit

import kotlinx.coroutines.flow.FlowCollector
import app.appbar.LogoutState

class LogoutCollector(
	private val activity: NbUiToolkitActivity,
) : FlowCollector<LogoutState> {
	override suspend fun emit(value: LogoutState) {
		this@LogoutCollector.activity.sessionManager.logout(
			logoutReason = value.reason,
			logoutMethod = value.method,
		)
		this@LogoutCollector.activity.finish()
		// Retries the compare-and-set until it succeeds, so concurrent uiState updates are kept.
		while(true) {
			val viewModel = this@LogoutCollector.activity.viewModel.uiState
			val state = viewModel.value
			val new = state.copy(
				logoutState = null
			)
			if(viewModel.compareAndSet(state, new)) break
		}
	}
}
