/*
 * Draws a material3 Checkbox whose colors come from the app theme, as a restartable composable. It
 * opens a restart group, builds a dirty word from the caller's changed bits and its own changed()
 * checks, skips when nothing differs, and otherwise builds the colors and calls Checkbox. On the
 * way out it registers a CardSurfaceLambda so Compose can run it again with the same arguments.
 */
package app.ui.button;

import app.ui.checkbox.CheckboxStyle;
import app.util.ComposeUtils;
import compose.theme.AppColors;
import androidx.compose.material3.CheckboxKt;

public final class CardSurfaceRenderer {
    public static final void renderCardSurface(androidx.compose.ui.Modifier modifier, boolean checked, boolean enabled, androidx.compose.runtime.Composer composer, int changed) {
        long selectThemeColorInverse;
        long selectThemeColorInverse2;
        androidx.compose.runtime.Composer restartComposer = composer.startRestartGroup(-1816936362);
        // Modifier gives 4 or 2, checked 32 or 16, enabled 256 or 128, the larger value when
        // changed() reports a new value; 3072 always sets bits 10 and 11.
        int dirty = (restartComposer.changed(modifier) ? 4 : 2) | changed | (restartComposer.changed(checked) ? 32 : 16) | (restartComposer.changed(enabled) ? 256 : 128) | 3072;
        // 1171 is 1170 plus bit 0, so skipping needs bit 0 clear and bits 1, 4, 7 and 10 set; with
        // none of the three arguments changed, the low values 2, 16 and 128 plus 3072 give exactly
        // those bits.
        if ((dirty & 1171) == 1170 && restartComposer.getSkipping()) {
            restartComposer.skipToGroupEnd();
        } else {
            int alpha = AppColors.alpha;
            restartComposer.startReplaceGroup(877116189);
            long contentColor = AppColors.contentColor;
            long containerColor = AppColors.containerColor;
            // Both colors come from identical selectThemeColorInverse calls, each inside its own
            // replace group; disabledColor fills the remaining six color slots in the Checkbox
            // call below.
            selectThemeColorInverse = ComposeUtils.selectThemeColorInverse(containerColor, contentColor, restartComposer);
            restartComposer.endReplaceGroup();
            restartComposer.startReplaceGroup(865870771);
            selectThemeColorInverse2 = ComposeUtils.selectThemeColorInverse(containerColor, contentColor, restartComposer);
            restartComposer.endReplaceGroup();
            // Every startReplaceGroup here is closed before the next one opens; an unmatched start
            // would leave endRestartGroup closing the wrong group.
            restartComposer.startReplaceGroup(2123210667);
            restartComposer.endReplaceGroup();
            long disabledColor = AppColors.disabledColor;
            restartComposer.startReplaceGroup(-250218111);
            restartComposer.endReplaceGroup();
            restartComposer.startReplaceGroup(1659040741);
            restartComposer.endReplaceGroup();
            restartComposer.startReplaceGroup(755712379);
            restartComposer.endReplaceGroup();
            restartComposer.startReplaceGroup(-1326373261);
            restartComposer.endReplaceGroup();
            restartComposer.startReplaceGroup(-1998052023);
            restartComposer.endReplaceGroup();
            // The changed argument moves the slots into Checkbox's order: checked shifts down to bits
            // 1-2, 48 fills the null's slot, modifier shifts up to bits 7-8 and enabled up to bits
            // 10-11. The default mask 32 leaves the interaction source to Checkbox.
            CheckboxKt.Checkbox(checked, null, modifier, enabled, CheckboxStyle.colors(selectThemeColorInverse, selectThemeColorInverse2, disabledColor, disabledColor, disabledColor, disabledColor, disabledColor, disabledColor, restartComposer, 36), null, restartComposer, (dirty >> 3 & 14) | 48 | (dirty << 6 & 896) | (dirty << 3 & 7168), 32);
        }
        androidx.compose.runtime.ScopeUpdateScope scope = restartComposer.endRestartGroup();
        // endRestartGroup can return null, and then nothing is registered; otherwise the lambda
        // keeps the caller's original changed, not the dirty word.
        if (scope != null) {
            scope.updateScope(new CardSurfaceLambda(modifier, checked, enabled, changed));
        }
    }
}
