/*
 * Stores a host, a provider state and an accept callback. Each invoke redraws
 * MelleNixCardsKt.ConsentDialog with them and the given Composer.
 */
package app.mellenix.ui;

import androidx.compose.runtime.Composer;
import app.di.modules.DisputeViewModel;
import host.ConsentHost;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class ConsentContentLambda implements Function2 {
    public final ConsentHost host;
    public final DisputeViewModel.ProviderState state;
    public final Function0 onAccept;

    public ConsentContentLambda(ConsentHost host, DisputeViewModel.ProviderState state, Function0 onAccept, int changed) {
        this.host = host;
        this.state = state;
        this.onAccept = onAccept;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The first argument must be a Composer or the cast throws. The second argument is ignored.
        Composer composer = (Composer) p1;
        // The flags come from the constant 1, so every invoke gives ConsentDialog the same value,
        // whatever changed the constructor received.
        int force = ComposeUtils.updateChangedFlags(1);
        MelleNixCardsKt.ConsentDialog(host, state, onAccept, composer, force);
        return Unit.INSTANCE;
    }
}
