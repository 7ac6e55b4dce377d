/*
 * Suspends while the view model's bottomNavState is collected into one BottomNavCollector made for
 * this call.
 */
package faq.model.common.uitoolkit

import kotlinx.coroutines.CoroutineScope

class BottomNavLauncher(
	private val activity: NbUiToolkitActivity,
) {
	suspend operator fun invoke(scope: CoroutineScope,) {
		this@BottomNavLauncher.activity.viewModel.bottomNavState.collect(
			collector = BottomNavCollector(
				activity = this@BottomNavLauncher.activity,
			)
		)
	}
}
