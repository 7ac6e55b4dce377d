/*
 * Recomposition callback that redraws SearchScreens.ActionButton with the captured action. The
 * untyped invoke casts and unboxes its arguments, then calls the typed invoke, which ignores its
 * changed value and uses the stored flags.
 */
package app.cards.settings;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class ActionMaskLambda implements Function2 {
    public final Function0<Unit> $action;
    public final int $changedFlags;

    public ActionMaskLambda(int changedFlags, Function0<Unit> action) {
        this.$action = action;
        this.$changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Integer) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // ORing 1 sets the lowest bit before updateChangedFlags, so stored flags 6 become 7.
        SearchScreens.ActionButton(this.$action, composer, ComposeUtils.updateChangedFlags(this.$changedFlags | 1));
    }
}
