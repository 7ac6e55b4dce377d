package composeinterop

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment

/** A Compose view for this fragment that shows [content]; see [compose.create]. */
fun Fragment.composeView(content: @Composable () -> Unit): ComposeView = compose.create(this, content)
