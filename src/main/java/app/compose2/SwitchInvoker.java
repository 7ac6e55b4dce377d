/*
 * A restart lambda that picks one of three single-argument composables by kind: a daily limit row,
 * a phone-number title or a product code label. Each branch passes target and flags from
 * updateChangedFlags(1), and ignores p2 after unboxing it. Because kind is final, an instance
 * keeps calling the same composable.
 */
package app.compose2;

import app.cards.ui2.CardLimitsComposables;

import app.compose5.PhoneNumberScreens;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class SwitchInvoker implements Function2 {

    public final int kind;
    public final Object target;

    /**
     * The first int is not stored; only the second one selects the branch.
     */
    public SwitchInvoker(int kindUnused, int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // target's type must match kind: androidx.compose.ui.Modifier for 0 and 1, String for every other kind. A
        // mismatch throws ClassCastException.
        switch (kind) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p1;
                ((Integer) p2).intValue();
                int changed = ComposeUtils.updateChangedFlags(1);
                PaymentLimitsKt.DailyLimitRow((androidx.compose.ui.Modifier) target, composer, changed);
                return Unit.INSTANCE;
            case 1:
                composer = (androidx.compose.runtime.Composer) p1;
                ((Integer) p2).intValue();
                changed = ComposeUtils.updateChangedFlags(1);
                PhoneNumberScreens.EditPhoneNumberTitle((androidx.compose.ui.Modifier) target, composer, changed);
                return Unit.INSTANCE;
            // Negative kinds also reach this branch.
            default:
                composer = (androidx.compose.runtime.Composer) p1;
                ((Integer) p2).intValue();
                changed = ComposeUtils.updateChangedFlags(1);
                CardLimitsComposables.ProductCodeLabel((String) target, composer, changed);
                return Unit.INSTANCE;
        }
    }
}
