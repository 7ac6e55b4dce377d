package app.compose.settings;

import app.savings.ui2.ArgAction;

import designsystem.AppThemeKt;

import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class PaymentLimitsDialog {
    /**
     * The receiver argument is ignored and replaced by the companion modifier. The button is
     * always wrapped in AppTheme.
     */
    public static final void showPaymentLimits(androidx.compose.ui.Modifier.Companion $this$showPaymentLimits, Function0 onDismiss, androidx.compose.runtime.Composer composer, int $changed) {
        androidx.compose.runtime.Composer $composer = composer.startRestartGroup(-1780557853);
        // Skip when nothing changed since the last composition.
        if ((($changed | 6 | ($composer.changedInstance(onDismiss) ? 32 : 16)) & 0x13) == 18 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            $this$showPaymentLimits = androidx.compose.ui.Modifier.Companion;
            AppThemeKt.AppTheme(false, (kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambda($composer, 1595365881, true, new PaymentLimitsButton(onDismiss)), $composer, 384);
        }
        androidx.compose.runtime.ScopeUpdateScope $composer$1 = $composer.endRestartGroup();
        if ($composer$1 != null) {
            // When endRestartGroup() is non-null, its scope is updated with an ArgAction carrying
            // the same $changed, receiver and onDismiss that this call received.
            $composer$1.updateScope(new ArgAction($changed, 1, $this$showPaymentLimits, onDismiss));
        }
    }
}
