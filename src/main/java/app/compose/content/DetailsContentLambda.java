/*
 * Holds a call state, opening hours and three callbacks, then replays them into SavingsContent
 * when invoked with a Composer and an Integer. The fields are fixed at construction, so each
 * invocation renders the same inputs.
 */
package app.compose.content;

import androidx.compose.runtime.Composer;

import app.calls.CallViewModel;
import channel.hours.OpenAndCloseTime;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class DetailsContentLambda implements Function2 {
    public final CallViewModel.CallUiState uiState;
    public final OpenAndCloseTime openingHours;
    public final Function0 onClick;
    public final Function0 onDismiss;
    public final Function1 onSelect;

    public DetailsContentLambda(CallViewModel.CallUiState callUiState, OpenAndCloseTime openAndCloseTime, Function0 function0, Function0 function02, Function1 function1, int i) {
        this.uiState = callUiState;
        this.openingHours = openAndCloseTime;
        this.onClick = function0;
        this.onDismiss = function02;
        this.onSelect = function1;
    }

    @Override
    public final Object invoke(Object composer, Object num) {
        // The second argument must be a non-null Integer, since the following getClass() throws
        // NullPointerException on null, but its numeric value is never read.
        Composer composerG = (Composer) composer;
        ((Integer) num).getClass();
        // The changed mask handed on is always updateChangedFlags(1), whatever value arrives in
        // num.
        int iJ = ComposeUtils.updateChangedFlags(1);
        Function0 function0 = this.onDismiss;
        Function1 function1 = this.onSelect;
        // Arguments go in the same order the constructor took them, followed by the composer and
        // the computed mask.
        SavingsContentKt.SavingsContent(this.uiState, this.openingHours, this.onClick, function0, function1, composerG, iJ);
        return Unit.INSTANCE;
    }
}
