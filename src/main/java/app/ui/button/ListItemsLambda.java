/*
 * Restart callback for ButtonRowKt.buttonRow that replays it with the captured modifier and item
 * list.
 */
package app.ui.button;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class ListItemsLambda implements Function2 {
    public final androidx.compose.ui.Modifier modifier;
    public final ArrayList items;
    public final int flags;

    public ListItemsLambda(androidx.compose.ui.Modifier modifier, ArrayList items, int flags) {
        this.modifier = modifier;
        // The list is stored by reference, so items added to or removed from it after construction
        // are what buttonRow receives on a restart.
        this.items = items;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object rawComposer, Object rawChanged) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) rawComposer;
        ((Integer) rawChanged).intValue();
        int update = ComposeUtils.updateChangedFlags(this.flags | 1);
        ButtonRowKt.buttonRow(this.modifier, this.items, composer, update);
        return Unit.INSTANCE;
    }
}
