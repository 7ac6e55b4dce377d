/*
 * Compose content lambda, invoked with a Composer and change flags, that draws a checked icon when
 * currentState and targetState hold the same PaymentSpeed and draws nothing otherwise. When the
 * flags report no change and the composer is skipping, it skips the group instead.
 */
package app.ui.compose;

import com.cydalia.ncc.R;

import compose.theme.AppColors;
import compose.theme.Dimens;

import app.loan.invoice.PaymentSpeed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.res.PainterResources_androidKt;

public final class CheckedIconContent implements Function2 {
    public final PaymentSpeed currentState;
    public final PaymentSpeed targetState;

    public CheckedIconContent(final PaymentSpeed paymentSpeed, final PaymentSpeed onClick) {
        this.currentState = paymentSpeed;
        this.targetState = onClick;
    }

    public final Object invoke(Object composerArg, Object changed) {
        final androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        // The body runs unless the low two bits of changed are 2 and composer.getSkipping() is true; for
        // example, changed 6 (binary 110) has low bits 2.
        if ((((Number) changed).intValue() & 3) != 2 || !composer.getSkipping()) {
            // This is a reference comparison, so two distinct PaymentSpeed objects never show the
            // icon even if they compare equal.
            if (this.currentState == this.targetState) {
                N0.Z0_2.a(PainterResources_androidKt.painterResource(R.drawable.ncc_select_checked, composer, 0), (String) null, androidx.compose.foundation.layout.e_2.i(androidx.compose.ui.Modifier.Companion, 0.0F, 0.0F, Dimens.getEndPadding(), 0.0F, 11), AppColors.iconTint(composer), composer, 48, 0);
            }
            return Unit.INSTANCE;
        } else {
            // skipToGroupEnd keeps the output already composed for this group rather than running
            // the body again.
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
    }
}
