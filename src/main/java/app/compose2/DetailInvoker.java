/*
 * Replays PaymentEditLimitUiKt.showLimitSuccessDialog with the captured close action, limit and
 * config. This is the same dialog ContentBody shows for a Success result. The incoming int is
 * unboxed and ignored, and the flags come from updateChangedFlags(1). The constructor's last int
 * is not stored.
 */
package app.compose2;

import app.billing.TransactionLimit;

import nb.common.config.AppVariant;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class DetailInvoker implements Function2 {

    public final Function0 onAction;
    public final TransactionLimit offer;
    public final AppVariant config;

    public DetailInvoker(Function0 onAction, TransactionLimit offer, AppVariant config, int i) {
        this.onAction = onAction;
        this.offer = offer;
        this.config = config;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).intValue();
        int changed = ComposeUtils.updateChangedFlags(1);
        TransactionLimit result = offer;
        AppVariant config = this.config;
        PaymentEditLimitUiKt.showLimitSuccessDialog(onAction, result, config, composer, changed);
        return Unit.INSTANCE;
    }
}
