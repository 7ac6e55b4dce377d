/*
 * A Compose restart lambda that replays PaymentComposables.showConfirmation with the captured
 * navigator, direct-debit state, dismiss and confirm callbacks and config, using the Composer it
 * is given. The flags passed on come from updateChangedFlags(9), not from the incoming int.
 */
package app.compose2;

import app.loan.invoice.Transfer;

import app.limits.DirectDebitViewModel;

import nb.common.config.AppVariant;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class ConfigLambda implements Function2 {
    public final Transfer navigator;
    public final DirectDebitViewModel.DirectDebitState item;
    public final Function0 onDismiss;
    public final AppVariant config;
    public final Function0 onConfirm;

    /**
     * The final int parameter is not stored.
     */
    public ConfigLambda(Transfer navigator, DirectDebitViewModel.DirectDebitState item, Function0<Unit> function0, AppVariant config, Function0<Unit> onConfirm, int i) {
        this.navigator = navigator;
        this.item = item;
        this.onDismiss = function0;
        this.config = config;
        this.onConfirm = onConfirm;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).intValue();
        int changed = ComposeUtils.updateChangedFlags(9);
        AppVariant config = this.config;
        Function0<Unit> onConfirm = this.onConfirm;
        PaymentComposables.INSTANCE.showConfirmation(navigator, item, onDismiss, config, onConfirm, composer, changed, 0);
        return Unit.INSTANCE;
    }
}
