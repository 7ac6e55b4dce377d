package app.mellenix.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

/**
 * Recomposes the enrolled card: the restart lambda that showEnrolledCard leaves in its scope. It
 * composes the card again with the modifier and changed flags of the first call (bit 0 forced).
 * kind tells which composable is restarted; 0, the enrolled card, is the only one.
 */
public final class SelectionCallback implements Function2<Composer, Integer, Unit> {
    public final int changed;
    public final int kind;
    public final Modifier modifier;

    public SelectionCallback(int changed, int kind, Modifier modifier) {
        this.changed = changed;
        this.kind = kind;
        this.modifier = modifier;
    }

    @Override
    public Unit invoke(Composer composer, Integer force) {
        MelleNixEnrolledCard.showEnrolledCard(modifier, composer, ComposeUtils.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
