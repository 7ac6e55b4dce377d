/*
 * Compose lambda that, each time it runs, calls PaymentSpeedSelectorKt.PaymentSpeedOptions again
 * with the captured modifier, PaymentSpeed and click handler.
 */
package app.ui.compose;

import app.loan.invoice.PaymentSpeed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class ContentInvoker implements Function2 {
    public final androidx.compose.ui.Modifier.Companion scope;
    public final PaymentSpeed state;
    public final Function1 onClick;

    public ContentInvoker(final androidx.compose.ui.Modifier.Companion modifier, final PaymentSpeed paymentSpeed, final Function1 function1, final int flags) {
        this.scope = modifier;
        this.state = paymentSpeed;
        this.onClick = function1;
    }

    public final Object invoke(final Object composer, final Object intValue) {
        // The Composer arrives as Object and is cast; the changed value sent on is
        // ComposeUtils.updateChangedFlags(1), and the last argument is 0.
        PaymentSpeedSelectorKt.PaymentSpeedOptions(this.scope, this.state, this.onClick, (androidx.compose.runtime.Composer) composer, ComposeUtils.updateChangedFlags(1), 0);
        return Unit.INSTANCE;
    }
}
