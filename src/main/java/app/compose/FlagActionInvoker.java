/*
 * Composable lambda that renders InterestDetailsKt.InterestErrorState with its captured flag and
 * action, using the Composer from the first invoke argument.
 */
package app.compose;

import androidx.compose.runtime.Composer;
import compose.util.ComposeUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Composable lambda that renders {@code InterestDetailsKt.InterestErrorState} with a flag and an action.
 */
public final class FlagActionInvoker implements Function2 {

    public final boolean visible;

    public final Function0 action;

    public FlagActionInvoker(boolean visible, Function0 action, int changedFlags) {
        this.visible = visible;
        this.action = action;
    }

    @Override
    public final Object invoke(Object compose, Object changedRaw) {
        Composer composer = (Composer) compose;
        Integer integer = (Integer) changedRaw;
        // The changed mask is the constant updateChangedFlags(1), whatever value Compose passes as
        // changedRaw.
        int changed = ComposeUtils.updateChangedFlags(1);
        InterestDetailsKt.InterestErrorState(this.visible, this.action, composer, changed);
        return Unit.INSTANCE;
    }
}
