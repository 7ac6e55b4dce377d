/*
 * Marks an EditText as a handwriting delegate for stylus input.
 */
package app.listeners;

import android.widget.EditText;

public final class HandwritingDelegateHelper {
    public static void enableHandwriting(EditText editText) {
        editText.setIsHandwritingDelegate(true);
    }
}
