/*
 * Stores every argument of one DisconnectDialog call and passes them back unchanged each time
 * invoke runs with a Composer. The arguments are the DisconnectBankState, the dismissable flag,
 * and the select, remove, dismiss and result callbacks. The callbacks have the same Function
 * shapes that CredentialSelectorContent builds: two Function1, one Function0 and one Function3.
 */
package app.bank.disconnect;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import household.DisconnectBankState;
import runtime.ComposeUtils;

public final class RemovalSheetLambda implements Function2 {
    public final DisconnectBankState store;
    public final boolean dismissable;
    public final Function1 onSelect;
    public final Function1 onRemove;
    public final Function0 onDismiss;
    public final Function3 onResult;

    /**
     * The trailing int is not stored. invoke always passes ComposeUtils.updateChangedFlags(1) instead.
     */
    public RemovalSheetLambda(DisconnectBankState removalState, boolean z, Function1 function1, Function1 function12, Function0 function0, Function3 function3, int i) {
        this.store = removalState;
        this.dismissable = z;
        this.onSelect = function1;
        this.onRemove = function12;
        this.onDismiss = function0;
        this.onResult = function3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A first argument that is not a Composer makes this cast throw ClassCastException.
        Composer composer = (Composer) obj;
        // The second invoke argument is not read. The callback order must match DisconnectDialog's
        // parameters, since all are typed only as FunctionN and swapping the two Function1 values
        // would still compile.
        HouseholdDisconnectUiKt.DisconnectDialog(this.store, this.dismissable, this.onSelect, this.onRemove, this.onDismiss, this.onResult, composer, ComposeUtils.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
