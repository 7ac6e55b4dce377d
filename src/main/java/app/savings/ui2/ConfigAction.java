/*
 * Function2 over a Composer and an Integer that re-runs one of two composables, chosen by kind,
 * with three stored arguments. Kind 0 draws a savings account item for a product, an app variant
 * and a selection callback, with flags from updateChangedFlags(9). Any other kind draws an email
 * field from a modifier companion, a text field state and an Integer, with flags from
 * updateChangedFlags(1) and a trailing 0.
 */
package app.savings.ui2;

import app.compose5.EditEmailScreensKt;
import app.product2.TinkProduct;
import nb.common.config.AppVariant;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ConfigAction implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * kind is the fifth argument, i2; the three objects come first and are cast only in invoke, so
     * they must be ordered to match the kind.
     */
    public ConfigAction(Object obj, Object obj2, Object obj3, int i, int i2) {
        this.kind = i2;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // A null or non-Integer second argument throws here before either branch runs.
        int intValue = ((Integer) obj2).intValue();
        switch (this.kind) {
            case 0:
                TinkProduct product = (TinkProduct) this.first;
                AppVariant appVariant = (AppVariant) this.second;
                Function1 function1 = (Function1) this.third;
                int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(9);
                SavingsAccountItemKtKt.SavingsAccountItem(product, appVariant, function1, (androidx.compose.runtime.Composer) obj, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                androidx.compose.ui.Modifier.Companion modifierCompanion2 = (androidx.compose.ui.Modifier.Companion) this.first;
                androidx.compose.foundation.text.input.TextFieldState state = (androidx.compose.foundation.text.input.TextFieldState) this.second;
                Integer num = (Integer) this.third;
                int updateChangedFlags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                EditEmailScreensKt.EmailField(modifierCompanion2, state, num, (androidx.compose.runtime.Composer) obj, updateChangedFlags2, 0);
                return Unit.INSTANCE;
        }
    }
}
