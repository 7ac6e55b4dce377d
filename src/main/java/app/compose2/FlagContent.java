/*
 * A restart lambda for PaymentLimitsKt.PaymentLimitsSection. It keeps the modifier scope, the
 * limit result, config, the enabled flag and a Boolean change callback. On invoke it replays the
 * call with the new Composer. The incoming int is unboxed only as a type check, and the
 * constructor's last int is not stored.
 */
package app.compose2;

import app.ui6.Result2;

import app.billing.TransactionLimit;

import nb.common.config.AppVariant;

import nb.common.networking.rest.ServiceError;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class FlagContent implements Function2 {

    public final androidx.compose.ui.Modifier.Companion modifierScope;
    /**
     * A Failure carries a ServiceError and a Success carries a TransactionLimit, as the generic
     * types show.
     */
    public final Result2<ServiceError, TransactionLimit> result;
    public final AppVariant config;
    public final boolean enabled;
    public final Function1 onChange;

    public FlagContent(androidx.compose.ui.Modifier.Companion modifierScope, Result2<ServiceError, TransactionLimit> result, AppVariant config, boolean enabled, Function1<? super Boolean, Unit> function12, int i1) {
        this.modifierScope = modifierScope;
        this.result = result;
        this.config = config;
        this.enabled = enabled;
        this.onChange = function12;
    }

    @Override
    public final Object invoke(Object composer, Object i) {
        androidx.compose.runtime.Composer composerInt = (androidx.compose.runtime.Composer) composer;
        ((Integer) i).intValue();
        int changed = ComposeUtils.updateChangedFlags(1);
        boolean z = this.enabled;
        Function1 onChange = this.onChange;
        // The arguments are passed in constructor order. The flags come from ComposeUtils.updateChangedFlags(1) rather
        // than the caller's value.
        PaymentLimitsKt.PaymentLimitsSection(modifierScope, result, this.config, z, onChange, composerInt, changed, 0);
        return Unit.INSTANCE;
    }
}
