/*
 * Recomposition callback that redraws SearchScreens.SearchTextField with a captured TextFieldState
 * and boolean. The untyped invoke casts and unboxes its arguments, then calls the typed invoke.
 */
package app.cards.settings;

import androidx.compose.foundation.text.input.TextFieldState;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class BooleanToggleLambda implements Function2 {
    public final TextFieldState $toggleState;
    public final boolean $enabled;

    public BooleanToggleLambda(TextFieldState toggleState, boolean enabled, int changed) {
        this.$toggleState = toggleState;
        this.$enabled = enabled;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Integer) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // The constructor's changed argument and this method's changed value are both unused; the
        // flags passed on are always updateChangedFlags(1).
        SearchScreens.SearchTextField(this.$toggleState, this.$enabled, composer, ComposeUtils.updateChangedFlags(1));
    }
}
