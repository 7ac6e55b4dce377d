package app.productlist;

import kotlin.Unit;

/**
 * Renders displayNumberText. Field names mislead: onValueChange is the boolean, and onValueChanged
 * is the Function1 callback.
 */
public final class ChoiceLambda implements kotlin.jvm.functions.Function2 {
    public final d1.i_2.a_2 choice;
    public final boolean onValueChange;
    public final kotlin.jvm.functions.Function1 onValueChanged;

    public final int changed;

    public final int defaults;
    public final String text;

    public ChoiceLambda(d1.i_2.a_2 companion, String str, boolean z, kotlin.jvm.functions.Function1 function1, int i, int i2) {
        this.choice = companion;
        this.text = str;
        this.onValueChange = z;
        this.onValueChanged = function1;
        this.changed = i;
        this.defaults = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Q0.i_2 composer = (Q0.i_2) obj;
        ((Integer) obj2).getClass();
        // changed gets its low bit forced, e.g. 6 becomes 7.
        int updateChangedFlags = E5.b_2.j(this.changed | 1);
        kotlin.jvm.functions.Function1 function1 = this.onValueChanged;
        // defaults is passed unchanged as the last argument.
        int i = this.defaults;
        ProductListItemsKt.displayNumberText(this.choice, this.text, this.onValueChange, function1, composer, updateChangedFlags, i);
        return Unit.INSTANCE;
    }
}
