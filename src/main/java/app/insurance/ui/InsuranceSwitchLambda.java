package app.insurance.ui;

import androidx.compose.runtime.Composer;
import app.disturbance.ProductListSections;
import app.util.ComposeUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda of a composable that takes one click action: the scope stores it so the
 * composable can be redrawn with the same action. kind 2 is the product list's reorder button
 * (ProductListSections.reorderButton), the only kind the app builds; changed is the caller's
 * changed mask, passed on with its force bit.
 */
public final class InsuranceSwitchLambda implements Function2 {
    public final int changed;
    public final int kind;
    public final Function0 action;

    public InsuranceSwitchLambda(int changed, int kind, Function0 action) {
        this.changed = changed;
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        ((Integer) o1).intValue();
        int flags = ComposeUtils.updateChangedFlags(this.changed | 1);
        ProductListSections.reorderButton(this.action, composer, flags);
        return Unit.INSTANCE;
    }
}
