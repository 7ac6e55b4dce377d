/*
 * Compose content lambda that skips when the composer allows it and otherwise draws through P2_2.a
 * with a theme-dependent surface color and a nested composable lambda around
 * DailyLimitsContentLambda. The nested lambda receives all seven stored values, the visibility
 * flag, dismiss callback, caption and four CardPropertyLimit items, and is rebuilt on each invoke
 * that is not skipped.
 */
package app.cards.ui2;

import N0.P2_2;

import app.cards4.CardLimitViewModel;

import app.util.ComposeUtils;

import compose.theme.AppColors;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class SheetLambda implements Function2 {
    public final boolean visible;
    public final Function0<Unit> onDismiss;
    public final CardLimitViewModel.CardPropertyLimit headerItem;
    public final String caption;
    public final CardLimitViewModel.CardPropertyLimit startItem;
    public final CardLimitViewModel.CardPropertyLimit endItem;
    public final CardLimitViewModel.CardPropertyLimit footerItem;

    /**
     * The fields are filled in parameter order and later passed to DailyLimitsContentLambda in
     * that same order, so reordering one side means reordering the other.
     */
    public SheetLambda(boolean visible, Function0<Unit> onDismiss, CardLimitViewModel.CardPropertyLimit header, String caption, CardLimitViewModel.CardPropertyLimit start, CardLimitViewModel.CardPropertyLimit end, CardLimitViewModel.CardPropertyLimit footer) {
        this.visible = visible;
        this.onDismiss = onDismiss;
        this.headerItem = header;
        this.caption = caption;
        this.startItem = start;
        this.endItem = end;
        this.footerItem = footer;
    }

    @Override
    public final Object invoke(Object s, Object intValue) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) s;
        // The body is skipped through composer.skipToGroupEnd() only when the low two bits of the mask equal 2
        // and composer.getSkipping() holds. For example, mask 10 gives 10 & 3 = 2.
        if ((((Number) intValue).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The color choice and the P2_2.a arguments match DialogLambda; only the nested
            // content and its key 513996012 differ.
            long color = ComposeUtils.selectThemeColorInverse(AppColors.getPrimarySurface(), AppColors.getSecondarySurface(), composer);
            P2_2.a(null, null, color, 0L, 0.0F, (Function2) ComposableLambdaKt.composableLambda(composer, 513996012, true, new DailyLimitsContentLambda(visible, onDismiss, headerItem, caption, startItem, endItem, footerItem)), composer, 1572864, 59);
        }
        return Unit.INSTANCE;
    }

}
