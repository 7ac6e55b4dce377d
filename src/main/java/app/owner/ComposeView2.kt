package app.owner

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment

/** Makes a fragment's Compose view; compose.create does the work. */
object ComposeView2 {
    fun render(fragment: Fragment, content: @Composable () -> Unit): ComposeView = compose.create(fragment, content)
}
