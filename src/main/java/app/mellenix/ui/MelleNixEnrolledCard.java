/*
 * Draws the enrolled-card block as a restartable composable. It opens a restart group and then
 * either skips or draws a tagged, themed container holding
 * MelleNixComposables2.EnrolNotificationBlock. Last, it registers a SelectionCallback with the
 * changed value and modifier so the block can be drawn again.
 */
package app.mellenix.ui;

import androidx.compose.runtime.Composer;
import app.accessibility2.AccessibilityTextUtils;
import app.util.ComposeUtils;
import compose.theme.AppColors;
import compose.theme.Dimens;

import nb.features.mellenix.R;

public final class MelleNixEnrolledCard {
    public static final void showEnrolledCard(androidx.compose.ui.Modifier modifier, Composer composer, int changed) {
        Composer restartComposer = composer.startRestartGroup(535768862);
        // OR-ing with 6 forces bit 1 on, so the result hangs on bit 0 of changed. For example,
        // changed = 0 gives 6 & 3 = 2 and may skip, while changed = 1 gives 7 & 3 = 3 and always
        // draws.
        if (((changed | 6) & 3) == 2 && restartComposer.getSkipping()) {
            restartComposer.skipToGroupEnd();
        } else {
            modifier = androidx.compose.ui.Modifier.Companion;
            // The test tag is the decimal text of the resource id.
            androidx.compose.ui.Modifier taggedModifier = androidx.compose.ui.platform.TestTagKt.testTag(AccessibilityTextUtils.toSpeakable(modifier),
                    String.valueOf(R.id.compose_click_to_pay_card_enrolled_view));
            long containerColor = ComposeUtils.selectThemeColorInverse(AppColors.getPrimary(), AppColors.getOnPrimary(), restartComposer);
            N0.c0_2.a(taggedModifier, E0.f_2.a(Dimens.getCornerRadius()), containerColor, 0, MelleNixComposables2.EnrolNotificationBlock,
                    restartComposer, 1769472, 24);
        }
        // Register how to re-run this composable on recomposition
        androidx.compose.runtime.ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new SelectionCallback(changed, 0, modifier));
        }
    }
}
