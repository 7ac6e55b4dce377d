package observers

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.cache.task.StateHolder
import app.events.BlockingState
import app.ui6.TrackingService
import faq.model.common.uitoolkit.widget.LceContainerLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

/**
 * Binds this layout to the app's blocking state while it is attached to a window: once a block
 * (such as the IP geo-block the network layer reports) is set, a pending spinner is replaced by the
 * content, which the blocking dialog covers, and [onBlocked] runs with the block.
 */
fun LceContainerLayout.bindState(holder: StateHolder, onBlocked: (BlockingState) -> Unit) {
    val layout = this
    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        private var scope: CoroutineScope? = null

        override fun onViewAttachedToWindow(v: View) {
            scope?.cancel()
            val attachedScope = MainScope()
            scope = attachedScope
            attachedScope.launch {
                holder.state.filterNotNull().collect { state ->
                    if (layout.viewState == LceContainerLayout.ViewState.LOADING) {
                        layout.viewState = LceContainerLayout.ViewState.CONTENT
                    }
                    onBlocked(state)
                }
            }
        }

        override fun onViewDetachedFromWindow(v: View) {
            scope?.cancel()
            scope = null
        }
    })
}

/**
 * Shows the blocking screen for each block set in [holder] while this fragment's view is started,
 * through the app's [TrackingService] (one blocking dialog at a time).
 */
fun Fragment.observeState(holder: StateHolder) {
    val fragment = this
    viewLifecycleOwner.lifecycleScope.launch {
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            holder.state.filterNotNull().collect { state ->
                val router: TrackingService = KoinJavaComponent.get(TrackingService::class.java)
                router.route(state, fragment.parentFragmentManager)
            }
        }
    }
}
