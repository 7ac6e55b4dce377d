/*
 * Compose content lambda that skips when the composer allows it and otherwise draws through P2_2.a
 * with a surface color chosen for the theme and a nested composable lambda. That nested lambda is
 * a new UsageAreaContent built from the stored expanded flag, title, dismiss callback and usage
 * state on each invoke that is not skipped.
 */
package app.cards.ui2;

import N0.P2_2;

import app.card2.CardInternetUsage;

import app.util.ComposeUtils;

import compose.theme.AppColors;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class DialogLambda implements Function2 {
    public final boolean expanded;
    public final String title;
    public final Function0<Unit> onDismiss;
    /**
     * Holds the constructor's state argument; it is passed on as UsageAreaContent's fourth
     * argument.
     */
    public final CardInternetUsage.UsageState getEmail;

    public DialogLambda(boolean expanded, String title, Function0<Unit> onDismiss, CardInternetUsage.UsageState state) {
        this.expanded = expanded;
        this.title = title;
        this.onDismiss = onDismiss;
        this.getEmail = state;
    }

    @Override
    public final Object invoke(Object s, Object intValue) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) s;
        // The body is skipped through composer.skipToGroupEnd() only when the low two bits of the mask equal 2
        // and composer.getSkipping() holds. For example, 6 & 3 = 2.
        if ((((Number) intValue).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            long color = ComposeUtils.selectThemeColorInverse(AppColors.getPrimarySurface(), AppColors.getSecondarySurface(), composer);
            // The nested lambda uses the fixed key -2030584778 with tracking enabled.
            P2_2.a(null, null, color, 0L, 0.0F, ComposableLambdaKt.composableLambda(composer, -2030584778, true, new UsageAreaContent(expanded, title, onDismiss, getEmail)), composer, 1572864, 59);
        }
        return Unit.INSTANCE;
    }

}
