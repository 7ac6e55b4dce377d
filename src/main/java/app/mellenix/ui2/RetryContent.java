/*
 * Repeats a MenuItemInfo.showErrorDialog call for a stored message id and dismiss callback
 * whenever invoke supplies a Composer.
 */
package app.mellenix.ui2;

import app.util.ComposeUtils;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RetryContent implements Function2 {
    public final int messageId;
    public final Function0 onDismiss;
    public final int flags;

    /**
     * Arguments arrive as message id, then flags, then callback.
     */
    public RetryContent(int messageId, int flags, Function0 onDismiss) {
        this.messageId = messageId;
        this.onDismiss = onDismiss;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        int messageId = this.messageId;
        Function0 onDismiss = this.onDismiss;
        // The stored flags gain the low bit before updateChangedFlags, so stored 2 becomes 3.
        int updatedFlags = ComposeUtils.updateChangedFlags(this.flags | 1);
        MenuItemInfo.showErrorDialog(messageId, onDismiss, ((Composer) composer), updatedFlags);
        return Unit.INSTANCE;
    }
}
