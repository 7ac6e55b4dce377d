package composeview

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment

/** A Compose view for this fragment that shows [content]; see [compose.create]. */
fun Fragment.composeView(content: @Composable () -> Unit): ComposeView = compose.create(this, content)

/** A Compose view for this fragment that shows [content]; see [compose.create]. */
fun Fragment.composeContent(content: @Composable () -> Unit): ComposeView = compose.create(this, content)

/** Creates the Compose views of fragments; see [compose.create]. */
object ComposeView2 {
    fun create(fragment: Fragment, content: @Composable () -> Unit): ComposeView = compose.create(fragment, content)

    operator fun invoke(fragment: Fragment, content: @Composable () -> Unit): ComposeView =
        compose.create(fragment, content)
}

/** Creates the Compose views of fragments; see [compose.create]. */
object ComposeViews {
    fun create(fragment: Fragment, content: @Composable () -> Unit): ComposeView = compose.create(fragment, content)
}
