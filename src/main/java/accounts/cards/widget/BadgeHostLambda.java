/*
 * Composable body that shows the overdraft badge inside AppTheme, and skips the call when the
 * composer reports that nothing changed.
 */
package accounts.cards.widget;

import androidx.compose.runtime.Composer;

import designsystem.AppThemeKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BadgeHostLambda implements Function2 {
    public static final BadgeHostLambda INSTANCE = new BadgeHostLambda();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Nothing changed and skipping is allowed
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        } else {
            // Passes the shared BadgeContent.overdraftBadgeContent lambda as the themed content,
            // so this host and the badge use the same single instance.
            AppThemeKt.AppTheme(false, (Function2) BadgeContent.overdraftBadgeContent, composer, 384);
            return Unit.INSTANCE;
        }
    }
}
