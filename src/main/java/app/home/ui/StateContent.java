package app.home.ui;

import androidx.compose.runtime.Composer;
import app.coroutines.GooglePayViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

/**
 * Forwards state and onAction to HomeIavComposablesKt.IavScreen. The callee always receives
 * ComposeUtils.updateChangedFlags(1). The trailing int constructor argument is not stored.
 */
public final class StateContent implements Function2 {
    public final GooglePayViewModel state;
    public final Function2 onAction;

    public StateContent(GooglePayViewModel state, Function2 onAction, int i) {
        this.state = state;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        int i = 1;
        Composer composer = (Composer) o;
        ((Integer) o2).getClass();
        int $changed = i | 1;
        i = ComposeUtils.updateChangedFlags($changed);
        HomeIavComposablesKt.IavScreen(this.state, this.onAction, composer, i);
        return Unit.INSTANCE;
    }
}
