package V2

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment

/** Builds the ComposeView that shows a fragment's Compose content. */
object ComposeView2 {

    /**
     * A ComposeView in the fragment's context showing content; its composition is disposed when
     * the lifecycle of the view tree it is attached to (the fragment's view) is destroyed.
     */
    fun create(fragment: Fragment, content: @Composable () -> Unit): ComposeView =
        ComposeView(fragment.requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent(content)
        }
}
