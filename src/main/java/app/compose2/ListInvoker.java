/*
 * Replays PaymentEditLimitUiKt.showEditLimitForm with the captured config, limit, view state and
 * callbacks, using flags from updateChangedFlags(1) instead of the incoming int. Compared with the
 * call in ContentBody, onSecondary fills the slot where ContentBody passes onDismissed, and onBack
 * fills the slot where it passes onClose. Swapping them changes which callback the form calls in
 * each case.
 */
package app.compose2;

import app.billing.TransactionLimit;

import app.limits.PaymentEditLimitState;

import nb.common.config.AppVariant;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class ListInvoker implements Function2 {
    public final AppVariant config;
    public final TransactionLimit offer;
    public final PaymentEditLimitState viewState;
    public final Function2 onSelect;
    public final Function2 onSecondary;
    public final Function0 onBack;

    public ListInvoker(AppVariant config, TransactionLimit offer, PaymentEditLimitState viewState, Function2 onSelect, Function2 onSecondary, Function0 onBack, int i) {
        this.config = config;
        this.offer = offer;
        this.viewState = viewState;
        this.onSelect = onSelect;
        this.onSecondary = onSecondary;
        this.onBack = onBack;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).intValue();
        int changed = ComposeUtils.updateChangedFlags(1);
        Function2 onSelectRef = this.onSecondary;
        Function0 backRef = this.onBack;
        PaymentEditLimitUiKt.showEditLimitForm(config, offer, viewState, onSelect, onSelectRef, backRef, composer, changed);
        return Unit.INSTANCE;
    }
}
