/*
 * When its effect is disposed, cancels any press still recorded in the state, so interaction
 * listeners never see a press that started without ending.
 */
package app.functions;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.interaction.PressInteraction;
import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.MutableState;

public final class StateBinding implements DisposableEffectResult {

    public final MutableState mutableState;
    public final MutableInteractionSource eventBus;

    public StateBinding(MutableState mutableState, MutableInteractionSource eventBus) {
        this.mutableState = mutableState;
        this.eventBus = eventBus;
    }

    @Override
    public final void dispose() {
        MutableState mutableState = this.mutableState;
        PressInteraction.Press start = (PressInteraction.Press) mutableState.getValue();
        // With no press recorded there is nothing to cancel. The state is cleared even when there
        // is no interaction source to notify, so a second dispose does nothing.
        if (start != null) {
            PressInteraction.Cancel cancel = new PressInteraction.Cancel(start);
            MutableInteractionSource eventBus = this.eventBus;
            if (eventBus != null) {
                eventBus.tryEmit(cancel);
            }
            mutableState.setValue(null);
        }
    }
}
