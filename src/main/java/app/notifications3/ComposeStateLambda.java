/*
 * A Compose content lambda that draws NotificationItems.NotificationCard again with the arguments
 * captured at construction, including the caller's changed flags.
 */
package app.notifications3;

import androidx.compose.runtime.Composer;
import notifications3.NotificationItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class ComposeStateLambda implements Function2 {
    
    public final NotificationItem item;
    public final boolean enabled;
    public final boolean selected;
    public final Function1 onChange;
    public final androidx.compose.ui.Modifier.Companion style;
    /**
     * The changed flags captured from the enclosing call; invoke sets bit 1 on them before they go
     * through updateChangedFlags.
     */
    public final int changed;
    
    public ComposeStateLambda(NotificationItem notificationItem, boolean z, boolean z2, Function1 function1, androidx.compose.ui.Modifier.Companion modifierCompanion, int i) {
        this.item = notificationItem;
        this.enabled = z;
        this.selected = z2;
        this.onChange = function1;
        this.style = modifierCompanion;
        this.changed = i;
    }
    
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Example: a stored value of 6 becomes 6 | 1 = 7 before updateChangedFlags, while an odd
        // value such as 7 stays 7.
        final int updatedChanged = ComposeUtils.updateChangedFlags(changed | 1);
        final Function1 function1 = this.onChange;
        final androidx.compose.ui.Modifier.Companion modifierCompanion = this.style;
        NotificationItems.NotificationCard(this.item, this.enabled, this.selected, function1, modifierCompanion, composer, updatedChanged);
        return Unit.INSTANCE;
    }
}
