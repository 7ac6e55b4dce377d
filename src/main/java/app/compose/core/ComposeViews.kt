package app.compose.core

import android.content.ComponentCallbacks
import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.addCallback
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import compose.create as createComposeView
import org.koin.core.scope.Scope

/**
 * A ComposeView showing [content], for a fragment's onCreateView; compose.create makes it, and
 * disposes the composition with the fragment's view.
 */
fun Fragment.composeView(content: @Composable () -> Unit): ComposeView = createComposeView(this, content)

/** Same as [composeView]. */
fun Fragment.compose(content: @Composable () -> Unit): ComposeView = composeView(content)

/** Same as ComposeUtils.addBackCallback, on the dispatcher itself. */
fun OnBackPressedDispatcher.addBackCallback(
    owner: LifecycleOwner?,
    onBackPressed: OnBackPressedCallback.() -> Unit,
): OnBackPressedCallback = addCallback(owner, true, onBackPressed)

/** The Koin scope of this activity or fragment, as KoinScopes gives it. */
fun ComponentCallbacks.getKoinScope(): Scope = KoinScopes.getKoinScope(this)
