/*
 * Sends one stored string to one of three composables chosen by kind. Kind 0 calls
 * ReviewDetailsKt.ErrorMessage and 1 calls ConsentScreensKt.LinkifiedText. Any other value calls
 * CategoryComposables.showCategoryTitle.
 */
package app.mellenix.ui;

import androidx.compose.runtime.Composer;
import app.consent.ui.ConsentScreensKt;
import app.disturbance.CategoryComposables;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class TextDispatcher implements Function2 {
    public final int kind;
    public final String text;

    /**
     * The parameter order differs from the field order: text comes first and kind comes last.
     */
    public TextDispatcher(String text, int changed, int kind) {
        this.kind = kind;
        this.text = text;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int kind = this.kind;
        Composer composer = (Composer) p1;
        // Every branch passes the Composer from the first argument and the flag value
        // updateChangedFlags(1); only the target composable differs.
        switch (kind) {
            case 0:
                {
                    int force = ComposeUtils.updateChangedFlags(1);
                    ReviewDetailsKt.ErrorMessage(text, composer, force);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    int force = ComposeUtils.updateChangedFlags(1);
                    ConsentScreensKt.LinkifiedText(text, composer, force);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int force = ComposeUtils.updateChangedFlags(1);
                    CategoryComposables.showCategoryTitle(text, composer, force);
                    return Unit.INSTANCE;
                }
        }
    }
}
