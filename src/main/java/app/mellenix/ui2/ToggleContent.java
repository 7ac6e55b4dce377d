/*
 * Repeats a MenuItemInfo.showSuccessDialog call with stored title and message ids and confirm and
 * dismiss callbacks each time invoke receives a Composer.
 */
package app.mellenix.ui2;

import app.util.ComposeUtils;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ToggleContent implements Function2 {
    public final int titleId;
    public final int messageId;
    public final Function0 onConfirm;
    public final Function0 onDismiss;
    public final int flags;

    public ToggleContent(int titleId, int messageId, Function0 onConfirm, Function0 onDismiss, int flags) {
        this.titleId = titleId;
        this.onDismiss = onDismiss;
        this.messageId = messageId;
        this.onConfirm = onConfirm;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        int titleId = this.titleId;
        Function0 onDismiss = this.onDismiss;
        int messageId = this.messageId;
        Function0 onConfirm = this.onConfirm;
        // Stored flags are OR-ed with 1 first, so 0 becomes 1 and 4 becomes 5; the trailing 0
        // passes unchanged.
        int updatedFlags = ComposeUtils.updateChangedFlags(this.flags | 1);
        MenuItemInfo.showSuccessDialog(titleId, messageId, onConfirm, onDismiss, ((Composer) composer), updatedFlags, 0);
        return Unit.INSTANCE;
    }
}
