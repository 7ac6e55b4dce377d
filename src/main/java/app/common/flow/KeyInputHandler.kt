/*
 * Forwards Compose key events to two optional callbacks as wrapped native events: the pre-key
 * phase goes to lambdaListener and the normal phase goes to keyListener.
 */
package app.common.flow

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyInputModifierNode
import kotlin.jvm.internal.Lambda

class KeyInputHandler : Modifier.Node(), KeyInputModifierNode {
    var lambdaListener: Lambda<*>? = null
    var keyListener: ((KeyEventWrapper) -> Boolean)? = null

    /**
     * The cast is unchecked, and a null listener leaves the event unconsumed by returning false.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onPreKeyEvent(event: KeyEvent): Boolean =
        (lambdaListener as ((KeyEventWrapper) -> Boolean)?)?.invoke(KeyEventWrapper(event.nativeKeyEvent)) ?: false

    override fun onKeyEvent(event: KeyEvent): Boolean = keyListener?.invoke(KeyEventWrapper(event.nativeKeyEvent)) ?: false
}
