/*
 * Draws a full-width clickable label row for payment limits, with the shared settings icon
 * attached. The onClick callback is remembered in the composition and rebuilt only when it
 * changes. The result is the content passed to PaymentLimitsDialog's themed lambda.
 */
package app.compose.settings;

import androidx.compose.runtime.Composer;

import app.ui.modifier.ClickableItemKt;
import androidx.compose.foundation.layout.SizeKt;

import app.di3.ClickHandler;
import app.ui.button.LabelRowKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import faq.model.common.uitoolkit.R;

public final class PaymentLimitsButton implements Function2 {
    public final Function0<Unit> onClick;

    public PaymentLimitsButton(Function0 function0) {
        this.onClick = function0;
    }

    @Override
    public final Object invoke(Object composer, Object num) {
        Composer composerG = (Composer) composer;
        // Follows the standard Compose skip test. When the low two bits of num equal 2 and the
        // composer allows skipping, nothing is emitted and the group is skipped.
        if ((((Number) num).intValue() & 3) != 2 || !composerG.getSkipping()) {
            androidx.compose.ui.Modifier modifierD = SizeKt.fillMaxWidth(androidx.compose.ui.Modifier.Companion, 1.0f);
            // The replace group brackets the remember logic so its slot stays stable across
            // recompositions.
            composerG.startReplaceGroup(5004770);
            Function0<Unit> function0 = this.onClick;
            boolean zL = composerG.changed(function0);
            Object objW = composerG.rememberedValue();
            // Remember the click handler until the callback changes.
            if (zL || objW == Composer.Companion.getEmpty()) {
                // Any change to onClick is a new identity as seen by composer.changed, and it
                // replaces the stored ClickHandler. On first composition, the empty sentinel
                // forces creation.
                objW = new ClickHandler(1, function0);
                composerG.updateRememberedValue(objW);
            }
            Function0 function = (Function0) objW;
            composerG.endReplaceGroup();
            // The clickable modifier is always enabled (true) and sits on top of the fillMaxWidth
            // modifier.
            androidx.compose.ui.Modifier modifierC = ClickableItemKt.clickableItem(modifierD, true, function);
            String strF = H0.p_2.f(R.string.Payments_PaymentLimits_Button, composerG);
            // The icon slot receives SettingsIconHolder.settingsIcon, a single lambda instance
            // shared by every row.
            LabelRowKt.addLabelRow(modifierC, strF, 0L, null, null, 0L, null, 0, 0, (Function2) SettingsIconHolder.settingsIcon, null, composerG, 0, 6, 3068);
        } else {
            composerG.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
