package compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment

/**
 * A Compose view for [fragment] that shows [content]. The composition is disposed when the
 * fragment's view lifecycle is destroyed, so it follows the fragment's view rather than the
 * fragment.
 */
fun create(fragment: Fragment, content: @Composable () -> Unit): androidx.compose.ui.platform.ComposeView =
    androidx.compose.ui.platform.ComposeView(fragment.requireContext()).apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent(content)
    }

/** A Compose view for this fragment that shows [content]; see [create]. */
fun Fragment.composeView(content: @Composable () -> Unit): androidx.compose.ui.platform.ComposeView =
    create(this, content)

/** A Compose view for [fragment] that shows [content]; see [create]. */
fun ComposeView(fragment: Fragment, content: @Composable () -> Unit): androidx.compose.ui.platform.ComposeView =
    create(fragment, content)

/** A Compose view for [fragment] that shows [content]; see [create]. */
fun ComposedView(fragment: Fragment, content: @Composable () -> Unit): androidx.compose.ui.platform.ComposeView =
    create(fragment, content)

/** Creates the Compose views of fragments; see [create]. */
object ComposeView2 {
    fun create(fragment: Fragment, content: @Composable () -> Unit): androidx.compose.ui.platform.ComposeView =
        compose.create(fragment, content)

    operator fun invoke(fragment: Fragment, content: @Composable () -> Unit): androidx.compose.ui.platform.ComposeView =
        compose.create(fragment, content)
}

/** Creates the Compose views of fragments; see [create]. */
object ComposeViews {
    fun create(fragment: Fragment, content: @Composable () -> Unit): androidx.compose.ui.platform.ComposeView =
        compose.create(fragment, content)
}

/** Creates the Compose views of fragments; see [create]. */
object ComposeViewFactory {
    fun create(fragment: Fragment, content: @Composable () -> Unit): androidx.compose.ui.platform.ComposeView =
        compose.create(fragment, content)
}
