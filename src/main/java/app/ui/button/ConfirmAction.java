/*
 * Click handler that can reset a StateHolder's state to false before it runs the confirm callback.
 */
package app.ui.button;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConfirmAction implements Function0 {
    public final boolean clearOnConfirm;
    public final StateHolder state;
    public final Function0 onConfirm;

    public ConfirmAction(boolean clearOnConfirm, StateHolder state, Function0 onConfirm) {
        this.clearOnConfirm = clearOnConfirm;
        this.state = state;
        this.onConfirm = onConfirm;
    }

    @Override
    public final Object invoke() {
        // The reset happens before onConfirm, so the callback already sees false; with
        // clearOnConfirm false the state is left as it was.
        if (this.clearOnConfirm) {
            StateHolder stateHolder = this.state;
            Boolean value = Boolean.FALSE;
            stateHolder.state.setValue(value);
        }
        this.onConfirm.invoke();
        return Unit.INSTANCE;
    }
}
