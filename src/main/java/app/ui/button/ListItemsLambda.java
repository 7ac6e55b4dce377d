package app.ui.button;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Holds the same ArrayList reference, so items added or removed after construction appear on the
 * next run.
 */
public final class ListItemsLambda implements Function2 {
    public final d1.i_2 modifier;
    public final ArrayList items;
    public final int flags;

    public ListItemsLambda(d1.i_2 modifier, ArrayList items, int flags) {
        this.modifier = modifier;
        this.items = items;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object rawComposer, Object rawChanged) {
        Q0.i_2 composer = (Q0.i_2) rawComposer;
        ((Integer) rawChanged).intValue();
        // The stored flags value has its low bit forced on before j.
        int update = E5.b_2.j(this.flags | 1);
        ButtonRowKt.buttonRow(this.modifier, this.items, composer, update);
        return Unit.INSTANCE;
    }
}
