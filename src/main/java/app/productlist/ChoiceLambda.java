/*
 * Restart block for displayNumberText. It stores a modifier companion, the text, a flag, a
 * callback and the caller's changed and default masks, and replays the call into whatever Composer
 * invokes it.
 */
package app.productlist;

import kotlin.Unit;

public final class ChoiceLambda implements kotlin.jvm.functions.Function2 {
    public final androidx.compose.ui.Modifier.Companion choice;
    public final boolean onValueChange;
    public final kotlin.jvm.functions.Function1 onValueChanged;

    public final int changed;

    /**
     * Default-argument mask from the original call, passed on unchanged as the last argument, so
     * parameters that took defaults still take them.
     */
    public final int defaults;
    public final String text;

    public ChoiceLambda(androidx.compose.ui.Modifier.Companion companion, String str, boolean z, kotlin.jvm.functions.Function1 function1, int i, int i2) {
        this.choice = companion;
        this.text = str;
        this.onValueChange = z;
        this.onValueChanged = function1;
        this.changed = i;
        this.defaults = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).getClass();
        // Only the changed mask goes through updateChangedFlags and gets the force bit; the
        // defaults mask is not a changed mask and is passed raw.
        int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        kotlin.jvm.functions.Function1 function1 = this.onValueChanged;
        int i = this.defaults;
        ProductListItemsKt.displayNumberText(this.choice, this.text, this.onValueChange, function1, composer, updateChangedFlags, i);
        return Unit.INSTANCE;
    }
}
