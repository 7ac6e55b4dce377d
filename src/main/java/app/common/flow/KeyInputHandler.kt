package app.common.flow

import android.view.KeyEvent
import kotlin.jvm.internal.Lambda
import modifier.ElementModifier

class KeyInputHandler : ElementModifier.Node(), KeyEventHandler {
    var lambdaListener: Lambda<*>? = null
    var keyListener: ((KeyEventWrapper) -> Boolean)? = null

    /**
     * lambdaListener is cast at each call; either handler reports the key as unconsumed when its
     * listener is null.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onPreKey(event: KeyEvent): Boolean =
        (lambdaListener as ((KeyEventWrapper) -> Boolean)?)?.invoke(KeyEventWrapper(event)) ?: false

    override fun onKey(event: KeyEvent): Boolean = keyListener?.invoke(KeyEventWrapper(event)) ?: false
}
