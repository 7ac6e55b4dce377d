/*
 * Function2 that re-runs one of two composables, with kind fixed by which constructor was used.
 * The list constructor sets kind 0 and redraws the instruments list with a selection callback. The
 * modifier constructor sets kind 1 and redraws the phone number dim box with a callback. The flags
 * field plays a different role in each.
 */
package app.savings.ui2;

import java.util.List;

import app.compose5.PhoneNumberScreens;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ListAction implements Function2 {
    public final int kind;
    public final Object target;
    public final Function callback;
    public final int flags;

    public ListAction(androidx.compose.ui.Modifier modifier, Function0 function0, int i, int i2) {
        this.kind = 1;
        this.target = modifier;
        this.callback = function0;
        // For kind 1, flags holds i2, which invoke passes as the last argument while the changed
        // flags come from updateChangedFlags(1).
        this.flags = i2;
    }

    public ListAction(List list, int i, Function1 function1) {
        this.kind = 0;
        this.target = list;
        this.callback = function1;
        // For kind 0, flags holds i and is ORed with 1 before updateChangedFlags; for example 4
        // gives 5.
        this.flags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                int intValue = ((Integer) obj2).intValue();
                int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                InstrumentsListKt.instrumentsList((List) this.target, (Function1) this.callback, (androidx.compose.runtime.Composer) obj, updateChangedFlags);
                return Unit.INSTANCE;
            // The cast still throws ClassCastException for a non-Integer and NullPointerException
            // for null, matching the unboxing in kind 0.
            default:
                ((Integer) obj2).getClass();
                PhoneNumberScreens.PhoneNumberDimBox((androidx.compose.ui.Modifier) this.target, (Function0) this.callback, (androidx.compose.runtime.Composer) obj, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1), this.flags);
                return Unit.INSTANCE;
        }
    }
}
