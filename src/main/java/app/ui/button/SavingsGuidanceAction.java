package app.ui.button;

import app.analytics2.Analytics;
import app.analytics2.InteractionEvent;
import Q0.t1_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The argument order chosen at construction decides the behavior: (state, onChange) sets kind 1,
 * and (onChange, state) sets kind 0.
 */
public final class SavingsGuidanceAction implements Function0 {
    public final int kind;
    public final Q0.n0_2 state;
    public final Function1 onChange;

    public SavingsGuidanceAction(Q0.n0_2 state, Function1 onChange) {
        this.kind = 1;
        this.state = state;
        this.onChange = onChange;
    }

    public SavingsGuidanceAction(Function1 onChange, Q0.n0_2 state) {
        this.kind = 0;
        this.onChange = onChange;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // Kind 0 forwards the current value, null included. A non-Boolean value throws
                // ClassCastException.
                Boolean value = (Boolean) this.state.getValue();
                this.onChange.invoke(value);
                return Unit.INSTANCE;
            }
            // Handles every kind other than 0, and only 1 is ever assigned.
            default: {
                Analytics.Companion companion = Analytics.Companion;
                InteractionEvent.ElementType elementType = InteractionEvent.ElementType.BUTTON;
                t1_2 hiddenState = this.state;
                // Logs the current value as "true" or "false" before forwarding it. A null value
                // throws here, before onChange runs. The mask 48 leaves the two trailing nulls to
                // their defaults.
                Analytics.Companion.track$default(companion, "Quick-Action-Guidance-CTA-Savings", elementType, "hide",
                        String.valueOf(((Boolean) hiddenState.getValue()).booleanValue()), null, null, 48);
                Object value = hiddenState.getValue();
                this.onChange.invoke(value);
                return Unit.INSTANCE;
            }
        }
    }
}
