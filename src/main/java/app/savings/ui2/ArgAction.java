/*
 * Function2 over a Composer and an Integer that redraws one of two composables from stored
 * arguments, chosen by kind. Kind 0 draws a savings label from a string and an Integer. Any other
 * kind shows the payment limits dialog with a modifier companion and a callback. Both pass
 * updateChangedFlags(1) as the changed flags and return Unit.INSTANCE.
 */
package app.savings.ui2;

import app.compose.settings.PaymentLimitsDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ArgAction implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;

    public ArgAction(int i, int i2, Object obj, Object obj2) {
        this.kind = i2;
        this.first = obj;
        this.second = obj2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Unboxing here means a null or non-Integer second argument throws before the switch.
        int intValue = ((Integer) obj2).intValue();
        switch (this.kind) {
            case 0:
                String str = (String) this.first;
                // Casting null succeeds, so a null stored Integer reaches SavingsLabel unchanged.
                Integer num = (Integer) this.second;
                int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                SavingsLabelKt.SavingsLabel(str, num, (androidx.compose.runtime.Composer) obj, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                androidx.compose.ui.Modifier.Companion modifierCompanion = (androidx.compose.ui.Modifier.Companion) this.first;
                Function0 function0 = (Function0) this.second;
                int updateChangedFlags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                PaymentLimitsDialog.showPaymentLimits(modifierCompanion, function0, (androidx.compose.runtime.Composer) obj, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
