/*
 * Composable that draws IncomeErrorContent inside AppTheme within a restart group, and registers a
 * ComposableSlot with the scope after the group ends.
 */
package app.ui.callbacks;

import designsystem.AppThemeKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class PlaceholderScreen {
    public static final void PlaceholderScreen(androidx.compose.ui.Modifier.Companion modifier, androidx.compose.runtime.Composer composer, int i) {
        androidx.compose.runtime.Composer restarted = composer.startRestartGroup(-1442557132);
        // (i | 6) & 3 keeps the low two bits with bit 1 always set, so flags is 2 or 3. For
        // example, i = 0 gives 6 & 3 = 2, and i = 1 gives 7 & 3 = 3.
        int flags = (i | 6) & 3;
        // Content is drawn unless flags equal 2 and restarted.getSkipping() returns true.
        if (flags != 2 || !restarted.getSkipping()) {
            modifier = androidx.compose.ui.Modifier.Companion;
            AppThemeKt.AppTheme(false, (kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambda(restarted, -252800674, true, (kotlin.jvm.functions.Function2<Object, Object, Object>) (content, changed) -> { IncomeErrorContentKt.IncomeErrorContent((androidx.compose.runtime.Composer) content, 0); return kotlin.Unit.INSTANCE; }), restarted, 384);
        } else {
            restarted.skipToGroupEnd();
        }
        androidx.compose.runtime.ScopeUpdateScope scope = restarted.endRestartGroup();
        if (scope != null) {
            // When a scope exists, it receives a ComposableSlot built from the original i, the
            // value 0 and the modifier.
            scope.updateScope(new ComposableSlot(i, 0, modifier));
        }
    }
}
