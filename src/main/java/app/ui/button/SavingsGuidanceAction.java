/*
 * Click handler with two behaviours picked by constructor argument order: one forwards a
 * MutableState's Boolean to a callback, the other first logs a hide interaction to analytics and
 * then forwards the value.
 */
package app.ui.button;

import app.analytics2.Analytics;
import app.analytics2.InteractionEvent;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SavingsGuidanceAction implements Function0 {
    public final int kind;
    public final MutableState state;
    public final Function1 onChange;

    /**
     * Passing state first selects kind 1, the logging path.
     */
    public SavingsGuidanceAction(MutableState state, Function1 onChange) {
        this.kind = 1;
        this.state = state;
        this.onChange = onChange;
    }

    /**
     * Passing onChange first selects kind 0, which forwards without logging.
     */
    public SavingsGuidanceAction(Function1 onChange, MutableState state) {
        this.kind = 0;
        this.onChange = onChange;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // The cast lets a null value through, so it reaches onChange as null.
                Boolean value = (Boolean) this.state.getValue();
                this.onChange.invoke(value);
                return Unit.INSTANCE;
            }
            default: {
                InteractionEvent.ComponentType elementType = InteractionEvent.ComponentType.BUTTON;
                MutableState hiddenState = this.state;
                // Logs the current value as "true" or "false" before forwarding it. A null value
                // throws here, before onChange runs. The two trailing nulls are the revision and
                // the custom data.
                Analytics.tracker.trackInteraction("Quick-Action-Guidance-CTA-Savings", elementType, "hide",
                        String.valueOf(((Boolean) hiddenState.getValue()).booleanValue()), null, null);
                // The value is read again after logging and passed on uncast, as the same object
                // the state holds.
                Object value = hiddenState.getValue();
                this.onChange.invoke(value);
                return Unit.INSTANCE;
            }
        }
    }
}
