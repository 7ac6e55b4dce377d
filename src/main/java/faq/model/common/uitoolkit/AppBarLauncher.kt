/*
 * Suspends while the view model's appBarState is collected into one AppBarCollector made for this
 * call.
 */
package faq.model.common.uitoolkit

import kotlinx.coroutines.CoroutineScope

class AppBarLauncher(
	private val activity: NbUiToolkitActivity,
) {
	suspend operator fun invoke(scope: CoroutineScope,) {
		this@AppBarLauncher.activity.viewModel.appBarState.collect(AppBarCollector(activity = this@AppBarLauncher.activity,))
	}
}
