/*
 * Renders the detail body of one consent item in a fixed order: the description as a body-styled
 * label row, then the first and second motivational bullets, then the details text through
 * LinkifiedText. The item is fixed at construction, and the whole body is skipped when the
 * composer reports that nothing changed and skipping is allowed.
 */
package app.consent.ui;

import app.ui.button.LabelRowKt;

import compose.theme.AppTypography;

import consent3.ConsentItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DetailContent implements Function2 {
    public final ConsentItem $consentItem;

    public DetailContent(ConsentItem consentItem) {
        this.$consentItem = consentItem;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        // Nothing changed and skipping is allowed
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Only the description and the body style are supplied; the other arguments are nulls
            // and zeros, plus the trailing 4085 as given.
            LabelRowKt.addLabelRow(null, this.$consentItem.getDescription(), 0L, AppTypography.Companion.getBodyStyle(), null, 0L, null, 0, 0, null, null, composer, 0, 0, 4085);
            ConsentScreensKt.MotivationalBullet(this.$consentItem.getFirstMotivationalBullet(), composer, 0);
            ConsentScreensKt.MotivationalBullet(this.$consentItem.getSecondMotivationalBullet(), composer, 0);
            ConsentScreensKt.LinkifiedText(this.$consentItem.getDetails(), composer, 0);
        }
        return Unit.INSTANCE;
    }
}
