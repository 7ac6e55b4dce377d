/*
 * Builds the overdraft badge from a string resource and two color resources, each looked up with
 * the composer, and passes them to LabeledValueRow.showLabeledValue. The two lowest flag bits
 * decide skipping: when they equal 2 and the composer allows skipping, nothing is drawn again.
 */
package accounts.cards.widget;

import androidx.compose.runtime.Composer;


import app.ui.widgets.LabeledValueRow;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import faq.model.common.uitoolkit.R;

public final class OverdraftBadgeLambda implements Function2 {
    public static final OverdraftBadgeLambda INSTANCE = new OverdraftBadgeLambda();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Nothing changed and skipping is allowed
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        } else {
            String label = H0.p_2.f(R.string.G_Overdraft, composer);
            long background = I1.a_2.a(com.cydalia.ncc.R.color.ncc_badge_background, composer);
            // The text color is looked up inline here, while the background color was fetched on
            // the line before; label, text color and background reach the row in that order.
            LabeledValueRow.showLabeledValue(null, label, I1.a_2.a(com.cydalia.ncc.R.color.ncc_badge_text, composer), background, composer, 0, 1);
            return Unit.INSTANCE;
        }
    }
}
