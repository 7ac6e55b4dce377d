/*
 * Stores one string and, on each invoke, redraws ReviewDetailsKt.BulletItem with it and the
 * Composer from the first argument, always with the flag value updateChangedFlags(1).
 */
package app.mellenix.ui;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class TextContentLambda implements Function2 {
    public final String text;

    public TextContentLambda(String text, int changed) {
        this.text = text;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int force = ComposeUtils.updateChangedFlags(1);
        ReviewDetailsKt.BulletItem(text, composer, force);
        return Unit.INSTANCE;
    }
}
