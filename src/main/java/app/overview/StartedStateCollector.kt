/*
 * Binds the fragment's view model flows to the UI while the fragment is at least STARTED.
 * Non-empty item lists refill the adapter and animate the view in, and a loaded state pops the
 * fragment off the back stack.
 */
package app.overview

import android.view.animation.AnimationUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.coroutine.CoroutineLauncher
import faq.model.common.uitoolkit.R as UiToolkitResources

class StartedStateCollector(private val fragment: ProductListEditFragment) {
    suspend fun collect() = with(fragment) {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            CoroutineLauncher.launch(this) {
                viewModel.items.collect {
                    // Empty emissions are ignored, so the adapter keeps its previous rows; a
                    // non-null items2 takes the place of the emitted list.
                    if (it.isEmpty()) return@collect
                    listAdapter().setItems(viewModel.items2 ?: it)
                    listAdapter().refresh()
                    val animation = AnimationUtils.loadAnimation(
                        context,
                        UiToolkitResources.anim.bottom_to_up
                    )
                    view?.startAnimation(animation)
                }
            }

            CoroutineLauncher.launch(this) {
                viewModel.hasLoadedStateFlow.collect {
                    if (it) {
                        parentFragmentManager.popBackStack()
                    }
                }
            }
        }
    }
}
