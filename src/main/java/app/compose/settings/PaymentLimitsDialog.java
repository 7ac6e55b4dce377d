package app.compose.settings;

import Q0.J0_2;
import Q0.j_2;

import app.savings.ui2.ArgAction;

import compose.theme.ThemeKt;

import kotlin.jvm.functions.Function0;

public final class PaymentLimitsDialog {
    /**
     * The receiver argument is ignored and replaced by the companion modifier. The button is
     * always wrapped in AppTheme.
     */
    public static final void showPaymentLimits(d1.i_2.a_2 $this$showPaymentLimits, Function0 onDismiss, androidx.compose.runtime.Composer composer, int $changed) {
        j_2 $composer = composer.g(-1780557853);
        // Skip when nothing changed since the last composition.
        if ((($changed | 6 | ($composer.changedInstance(onDismiss) ? 32 : 16)) & 0x13) == 18 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            $this$showPaymentLimits = d1.i_2.a_2.a;
            ThemeKt.AppTheme(false, Y0.c_2.b(1595365881, new PaymentLimitsButton(onDismiss), $composer), $composer, 384);
        }
        J0_2 $composer$1 = $composer.V();
        if ($composer$1 != null) {
            // When V() is non-null, its d gets an ArgAction carrying the same $changed, receiver
            // and onDismiss that this call received.
            $composer$1.d = new ArgAction($changed, 1, $this$showPaymentLimits, onDismiss);
        }
    }
}
