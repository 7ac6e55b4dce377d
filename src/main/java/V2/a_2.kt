package V2

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.compose.content

/** fragment-compose's Fragment.content under its minified name. */
object a_2 {

    /** A ComposeView showing [content] for [fragment], disposed with the fragment's view. */
    fun a(fragment: Fragment, content: @Composable () -> Unit): ComposeView = fragment.content(content)
}
