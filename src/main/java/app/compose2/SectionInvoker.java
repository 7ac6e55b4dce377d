/*
 * Replays PaymentEditLimitUiKt.showEditLimitScreen with the captured limit, view state, modifier
 * scope, config and three callbacks. It passes flags from updateChangedFlags(1) instead of the
 * incoming int. The selection and dismissal callbacks each take a TransactionLimit and a String,
 * like the ones ContentBody and PanelContent carry. The constructor's final int is not stored.
 */
package app.compose2;

import app.billing.TransactionLimit;

import app.limits.PaymentEditLimitState;

import nb.common.config.AppVariant;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class SectionInvoker implements Function2 {

    public final TransactionLimit offer;
    public final PaymentEditLimitState viewState;
    public final androidx.compose.ui.Modifier.Companion modifierScope;
    public final AppVariant config;
    public final Function0 onAction;
    public final Function2 onSelect;
    public final Function2 onDismissed;

    public SectionInvoker(TransactionLimit offer, PaymentEditLimitState viewState, androidx.compose.ui.Modifier.Companion modifierScope, AppVariant config, Function0 onAction, Function2<? super TransactionLimit, ? super String, Unit> function2, Function2<? super TransactionLimit, ? super String, Unit> function22, int i) {
        this.offer = offer;
        this.viewState = viewState;
        this.modifierScope = modifierScope;
        this.config = config;
        this.onAction = onAction;
        this.onSelect = function2;
        this.onDismissed = function22;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).intValue();
        // The incoming int was discarded just above, so only the flags derived from a constant
        // reach the screen.
        int changed = ComposeUtils.updateChangedFlags(1);
        Function2 onSelectRef = this.onSelect;
        Function2 dismissRef = this.onDismissed;
        PaymentEditLimitUiKt.showEditLimitScreen(offer, viewState, modifierScope, config, onAction, onSelectRef, dismissRef, composer, changed);
        return Unit.INSTANCE;
    }
}
