/*
 * A Compose content lambda that draws NotificationItems.NotificationIcon from the index and flag
 * captured at construction.
 */
package app.notifications3;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class ComposeBoolLambda implements Function2 {
    
    public final boolean flag;
    public final int index;
    
    /**
     * The last int argument is not stored.
     */
    public ComposeBoolLambda(boolean z, int i, int i2) {
        this.index = i;
        this.flag = z;
    }
    
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        final int changed = ComposeUtils.updateChangedFlags(1);
        // NotificationIcon takes index and flag before the composer, with changed last.
        NotificationItems.NotificationIcon(this.index, this.flag, composer, changed);
        return Unit.INSTANCE;
    }
}
