/*
 * Wraps a platform key event inline and prints it as KeyEvent(nativeKeyEvent=…).
 */
package app.common.flow

import android.view.KeyEvent

@JvmInline
value class KeyEventWrapper(val event: KeyEvent) {
    override fun toString(): String = "KeyEvent(nativeKeyEvent=$event)"
}
