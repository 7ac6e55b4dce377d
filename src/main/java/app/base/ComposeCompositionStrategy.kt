package app.base

import androidx.compose.ui.platform.ViewCompositionStrategy

/**
 * When a ComposeView gives up its composition, under the names its callers use: [Default] is the
 * library's default; [Strategy.instance] and [Companion.instance] dispose the composition when the
 * view tree's lifecycle (the fragment's view) is destroyed.
 */
object ComposeCompositionStrategy {

    /** Disposes when the view leaves the window, unless it is held by a pooling container. */
    val Default: ViewCompositionStrategy
        get() = ViewCompositionStrategy.Default

    object Strategy {
        @JvmField
        val instance: ViewCompositionStrategy = ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
    }

    /** The same strategy as [Strategy.instance], as Java callers name it. */
    object Companion {
        @JvmField
        val instance: ViewCompositionStrategy = Strategy.instance
    }
}
