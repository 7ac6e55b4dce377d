/*
 * A restart lambda shared by three composables, chosen by kind: an amount display, a savings
 * surface and the confirm dialog of the email form. Each branch casts the Composer, discards the
 * incoming int and calls its composable with flags from updateChangedFlags(1). Because kind is
 * final, one instance always calls the same composable.
 */
package app.compose2;

import java.math.BigDecimal;

import app.savings.ui2.SavingsSurfaceKt;

import app.tink.investment.TinkInvestmentCash;

import app.compose5.EditEmailScreensKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class DispatchInvoker implements Function2 {
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * Only the second int becomes kind; the first int is not kept.
     */
    public DispatchInvoker(int kindUnused, int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // target and argument types depend on kind. Kind 0 takes BigDecimal and String. Kind 1
        // takes androidx.compose.ui.Modifier.Companion and TinkInvestmentCash. Every other kind takes androidx.compose.ui.Modifier and Function0.
        switch (kind) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p1;
                ((Integer) p2).intValue();
                // The flags are derived from a constant, not from p2, so the caller's changed bits
                // never reach the child.
                int changed = ComposeUtils.updateChangedFlags(1);
                PaymentComposables.INSTANCE.showAmount((BigDecimal) target, (String) argument, composer, changed);
                return Unit.INSTANCE;
            case 1:
                composer = (androidx.compose.runtime.Composer) p1;
                ((Integer) p2).intValue();
                changed = ComposeUtils.updateChangedFlags(1);
                SavingsSurfaceKt.SavingsSurface((androidx.compose.ui.Modifier.Companion) target, (TinkInvestmentCash) argument, composer, changed);
                return Unit.INSTANCE;
            // Any kind other than 0 and 1, including negative values, lands here.
            default:
                composer = (androidx.compose.runtime.Composer) (p1);
                ((Integer) p2).intValue();
                // The confirm button of the email form: target is its modifier, argument its click.
                EditEmailScreensKt.ConfirmDialog((androidx.compose.ui.Modifier) target, (Function0) argument, composer, ComposeUtils.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
