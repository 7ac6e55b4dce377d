/*
 * Recomposition callback that draws one of three composables, chosen by kind, and passes the
 * stored target as that composable's single argument. The incoming changed argument is never read,
 * so every call uses fixed flags.
 */
package app.compose4;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.button.BankCallWarningKt;
import content.ContentViews;
import runtime.ComposeUtils;

public final class KindedInvoker implements Function2 {
    public final int kind;
    public final Object target;

    /**
     * The first argument is discarded. Only kind and target are kept.
     */
    public KindedInvoker(int ignored, int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        int kind = this.kind;
        Composer composer = (Composer) composerObj;
        // target must match kind: 0 needs a Function1, 1 a Function0, any other value a androidx.compose.ui.Modifier.
        // Otherwise the cast throws ClassCastException.
        switch (kind){
            case 0: {
                // Each branch computes its flags from the constant 1, so all three branches pass
                // the same value and no caller-supplied change bits reach the composable.
                int changedFlags = ComposeUtils.updateChangedFlags(1);
                UserIdViews.ExternalLinkButton((Function1) this.target, composer, changedFlags);
                return Unit.INSTANCE;
            }

            case 1: {
                int changedFlags = ComposeUtils.updateChangedFlags(1);
                BankCallWarningKt.BankCallWarningContent((Function0) this.target, composer, changedFlags);
                return Unit.INSTANCE;
            }

            // Covers every kind except 0 and 1, for example 2 or -1.
            default: {
                int changedFlags = ComposeUtils.updateChangedFlags(1);
                ContentViews.Content((androidx.compose.ui.Modifier) this.target, composer, changedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
