/*
 * Combines a dead-key accent with the next typed character, keeping the pending accent between
 * calls; the accent press itself yields null.
 */
package app.functions;

import android.view.KeyCharacterMap;
import android.view.KeyEvent;

public final class DeadKeyHandler {

    /**
     * The accent waiting to be combined; it is cleared by the next non-accent key, whether or not
     * a combination exists.
     */
    public Integer pendingDeadChar;

    public final Integer process(KeyEvent keyEvent) {
        int unicodeChar = keyEvent.getUnicodeChar();
        Integer combined = null;
        // The high bit marks a combining accent from a dead key.
        if ((0x80000000 & unicodeChar) != 0) {
            this.pendingDeadChar = unicodeChar & 0x7fffffff;
            return null;
        }
        Integer deadChar = this.pendingDeadChar;
        if (deadChar != null) {
            this.pendingDeadChar = null;
            // Example: a pending acute accent and 'e' give 'é'. When getDeadChar finds no
            // combination it returns 0, so the plain character is returned and the accent is
            // dropped.
            Integer result = KeyCharacterMap.getDeadChar(deadChar, unicodeChar);
            if (result.intValue() != 0) {
                combined = result;
            }
            if (combined == null) {
                return unicodeChar;
            }
            return combined;
        }
        return unicodeChar;
    }
}
