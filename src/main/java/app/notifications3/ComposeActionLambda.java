package app.notifications3;

import androidx.compose.runtime.Composer;
import notifications3.DismissType;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.compose5.PhoneNumberScreens;
import runtime.ComposeUtils;

/**
 * kind 0 needs a DismissType target with a Function1 callback; any other kind needs a androidx.compose.ui.Modifier
 * target with a Function0.
 */
public final class ComposeActionLambda implements Function2 {
    
    public final int kind;
    public final Object target;
    public final Function callback;
    
    public ComposeActionLambda(Object obj, Function function, int i, int i2) {
        this.kind = i2;
        this.target = obj;
        this.callback = function;
    }
    
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        switch (i) {
            case 0:
                final int changed = ComposeUtils.updateChangedFlags(1);
                ItemSheetKt.itemSheetRow((DismissType) this.target, (Function1) this.callback, composer, changed);
                return Unit.INSTANCE;
            default:
                // ConfirmButton takes target and callback before composer and changed, as
                // itemSheetRow does.
                PhoneNumberScreens.ConfirmButton((androidx.compose.ui.Modifier) this.target, (Function0) this.callback, composer, ComposeUtils.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
