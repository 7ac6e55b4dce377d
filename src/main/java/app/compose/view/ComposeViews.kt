package app.compose.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import app.compose.core.composeView as coreComposeView

/** Same as app.compose.core.composeView. */
fun Fragment.composeView(content: @Composable () -> Unit): ComposeView = coreComposeView(content)
