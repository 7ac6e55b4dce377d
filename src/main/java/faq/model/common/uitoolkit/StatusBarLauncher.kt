/*
 * Suspends while the view model's statusBarColor is collected into one StatusBarColorCollector
 * made for this call.
 */
package faq.model.common.uitoolkit

import kotlinx.coroutines.CoroutineScope

class StatusBarLauncher(
	private val activity: NbUiToolkitActivity,
) {
	suspend operator fun invoke(scope: CoroutineScope,) {
		this@StatusBarLauncher.activity.viewModel.statusBarColor.collect(
			collector = StatusBarColorCollector(
				activity = this@StatusBarLauncher.activity,
			)
		)
	}
}
