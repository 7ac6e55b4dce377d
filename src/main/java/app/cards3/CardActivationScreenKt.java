/*
 * Composable entry point that shows the card activation content inside AppTheme. It registers a
 * FlowLambda so the group can restart with the same callback and flags.
 */
package app.cards3;

import app.handlers.FlowLambda;
import composable.ComposableLambdas;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import designsystem.AppThemeKt;

import kotlin.jvm.functions.Function0;

public final class CardActivationScreenKt {
    public static final void CardActivation(Function0 onActivate, Composer composer, int i) {
        Composer composerG = composer.startRestartGroup(544459746);
        // An unchanged callback adds 16. With caller flags 2, the value 16|2 masked by 0x13 is 18,
        // so the body is skipped if the composer allows it. A changed callback adds 32, which the
        // mask drops, so the caller's own flags decide.
        if ((((composerG.changedInstance(onActivate) ? 32 : 16) | i) & 0x13) == 18 && composerG.getSkipping()) {
            composerG.skipToGroupEnd();
        } else {
            AppThemeKt.AppTheme(false, (kotlin.jvm.functions.Function2) ComposableLambdas.rememberLambda(134808184, new CardActivationContent(onActivate), composerG), composerG, 384);
        }
        ScopeUpdateScope scopeUpdateScopeV = composerG.endRestartGroup();
        if (scopeUpdateScopeV != null) {
            scopeUpdateScopeV.updateScope(new FlowLambda(i, 3, onActivate));
        }
    }
}
