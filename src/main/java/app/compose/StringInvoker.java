/*
 * Composable lambda that renders InterestDetailsKt.InterestBreakdown with the captured detail and
 * text, passing on the changed flags it was built with.
 */
package app.compose;

import app.deposit.InterestDetail;
import androidx.compose.runtime.Composer;
import compose.util.ComposeUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Composable lambda carrying an {@link InterestDetail} and a text; it renders
 * {@code InterestDetailsKt.InterestBreakdown}.
 */
public final class StringInvoker implements Function2 {

    public final InterestDetail model;

    public final String text;

    public final int changedFlags;

    public StringInvoker(InterestDetail model, String text, int changedFlags) {
        this.model = model;
        this.text = text;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object compose, Object changedRaw) {
        Composer composer = (Composer) compose;
        // OR-ing 1 into the stored flags always sets the lowest bit before updateChangedFlags. For
        // example, stored flags of 6 become 7, and 7 stays 7. The changedRaw argument plays no
        // part.
        int changed = ComposeUtils.updateChangedFlags(changedFlags | 1);
        InterestDetailsKt.InterestBreakdown(model, text, composer, changed);
        return Unit.INSTANCE;
    }
}
