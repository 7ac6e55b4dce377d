/*
 * Suspends while logoutState is collected into one LogoutCollector made for this call.
 */
package faq.model.common.uitoolkit

import kotlinx.coroutines.CoroutineScope

class LogoutLauncher(
	private val activity: NbUiToolkitActivity,
) {
	suspend operator fun invoke(scope: CoroutineScope,) {
		this@LogoutLauncher.activity.viewModel.logoutState.collect(LogoutCollector(activity = this@LogoutLauncher.activity,))
	}
}
