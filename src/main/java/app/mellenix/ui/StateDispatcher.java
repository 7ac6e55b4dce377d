/*
 * Stores a provider state and a retry callback. Each invoke redraws MelleNixCardsKt.EnrolledCard
 * with them and the Composer from the first argument.
 */
package app.mellenix.ui;

import androidx.compose.runtime.Composer;
import app.di.modules.DisputeViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class StateDispatcher implements Function2 {
    public final DisputeViewModel.ProviderState state;
    public final Function0 onRetry;

    public StateDispatcher(DisputeViewModel.ProviderState state, Function0 onRetry, int changed) {
        this.state = state;
        this.onRetry = onRetry;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The first argument must be a Composer. The second is ignored.
        Composer composer = (Composer) p1;
        // Flags always come from the constant 1, whatever changed was passed to the constructor.
        int force = ComposeUtils.updateChangedFlags(1);
        MelleNixCardsKt.EnrolledCard(state, onRetry, composer, force);
        return Unit.INSTANCE;
    }
}
