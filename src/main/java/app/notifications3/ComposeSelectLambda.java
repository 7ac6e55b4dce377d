/*
 * A Compose content lambda that draws ItemSheetKt.choiceSheet from the stored enabled flag, item
 * list and selection callback.
 */
package app.notifications3;

import androidx.compose.runtime.Composer;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class ComposeSelectLambda implements Function2 {
    
    public final boolean enabled;
    public final ArrayList items;
    public final Function1 onSelect;
    
    /**
     * The trailing int is not stored.
     */
    public ComposeSelectLambda(boolean z, ArrayList arrayList, Function1 function1, int i) {
        this.enabled = z;
        this.items = arrayList;
        this.onSelect = function1;
    }
    
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The flags come from the constant 1, not from the caller's value, so every invocation
        // passes the same changed flags.
        final int changed = ComposeUtils.updateChangedFlags(1);
        ItemSheetKt.choiceSheet(this.enabled, this.items, this.onSelect, composer, changed);
        return Unit.INSTANCE;
    }
}
