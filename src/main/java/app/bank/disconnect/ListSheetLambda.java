/*
 * Holds the arguments of one BankList call so that a Composer can run it again. The second invoke
 * argument is ignored, and the flags are always ComposeUtils.updateChangedFlags(1).
 */
package app.bank.disconnect;

import java.util.List;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

/**
 * Replays BankList with the captured list, flag and callback. The constructor's last int is
 * dropped.
 */
public final class ListSheetLambda implements Function2 {
    public final List items;
    public final boolean dismissable;
    public final Function1 onSelect;

    public ListSheetLambda(List list, boolean z, Function1 function1, int i) {
        this.items = list;
        this.dismissable = z;
        this.onSelect = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Only the Composer is taken from the arguments; a first argument that is not a Composer
        // throws ClassCastException.
        Composer composer = (Composer) obj;
        HouseholdDisconnectUiKt.BankList(this.items, this.dismissable, this.onSelect, composer, ComposeUtils.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
