/*
 * Recomposition callback that draws AuthenticationScreenKt.PersonalCodeButton again with the
 * captured lifecycle owner and the two no-argument callbacks. It passes the stored change flags
 * ORed with 1 and converted through ComposeUtils.updateChangedFlags.
 */
package app.compose4;

import androidx.compose.runtime.Composer;

import androidx.lifecycle.LifecycleOwner;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class OwnerInvoker implements Function2 {
    public final LifecycleOwner owner;
    public final Function0 onBack;
    public final Function0 onDismiss;
    public final int $$changed;

    /**
     * function0 becomes onBack and function02 becomes onDismiss. They reach PersonalCodeButton in
     * that order, so swapping them at construction swaps their roles.
     */
    public OwnerInvoker(LifecycleOwner owner, Function0 function0, Function0 function02, int changed) {
        this.owner = owner;
        this.onBack = function0;
        this.onDismiss = function02;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        // The incoming changed argument is ignored. Only the stored value, with bit 0 set, is
        // used.
        int updateChangedFlags = ComposeUtils.updateChangedFlags(this.$$changed | 1);
        Function0 function0 = this.onBack;
        Function0 function02 = this.onDismiss;
        AuthenticationScreenKt.PersonalCodeButton(owner, function0, function02, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
