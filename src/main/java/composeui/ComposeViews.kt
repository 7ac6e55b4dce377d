package composeui

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment

/** A Compose view for [fragment] that shows [content]; see [compose.create]. */
fun composeView(fragment: Fragment, content: @Composable () -> Unit): ComposeView = compose.create(fragment, content)

/** A Compose view for this fragment that shows [content]; see [compose.create]. */
@JvmName("composeViewOf")
fun Fragment.composeView(content: @Composable () -> Unit): ComposeView = compose.create(this, content)

/** A Compose view for [fragment] that shows [content]; see [compose.create]. */
fun composeContent(fragment: Fragment, content: @Composable () -> Unit): ComposeView = compose.create(fragment, content)
