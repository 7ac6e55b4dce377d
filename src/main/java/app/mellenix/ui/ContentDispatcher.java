/*
 * Routes one Function2 to one of four composables, picked by kind and fed the stored state object
 * and the current Composer. Kind 0 calls ProviderActionButton, 1 calls logProviderListView, and 2
 * calls ConfigurationFrame. Any other kind calls SearchScreens.CloseButton.
 */
package app.mellenix.ui;

import androidx.compose.runtime.Composer;
import app.cards.settings.SearchScreens;
import app.di.modules.DisputeViewModel;
import app.payments.otherbanktransfer.ProviderSelectionKt;
import app.savings.configuration.WatchlistConfigurationKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import runtime.ComposeUtils;

public final class ContentDispatcher implements Function2 {
    public final int kind;
    public final Object state;

    /**
     * Nothing is type-checked here; a state that does not fit kind only fails later, when invoke
     * casts it.
     */
    public ContentDispatcher(int changed, int kind, Object state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int kind = this.kind;
        Composer composer = (Composer) p1;
        // state must match kind: 0 needs a ProviderState, 1 a String, 2 a ComposableLambda (the frame's column content), and any other
        // value a Function0. A mismatch throws ClassCastException.
        switch (kind) {
            case 0:
                {
                    // Each branch computes its own flag value right before the call it feeds.
                    int force = ComposeUtils.updateChangedFlags(1);
                    MelleNixCardsKt.ProviderActionButton((DisputeViewModel.ProviderState) state, composer, force);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    int force = ComposeUtils.updateChangedFlags(1);
                    ProviderSelectionKt.logProviderListView((String) state, composer, force);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    // This case passes 7 to ComposeUtils.updateChangedFlags, while the other cases pass 1.
                    int force = ComposeUtils.updateChangedFlags(7);
                    WatchlistConfigurationKt.ConfigurationFrame((Function3) state, composer, force);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int force = ComposeUtils.updateChangedFlags(1);
                    // Any kind other than 0, 1 or 2, negative values included, lands here and
                    // needs a Function0.
                    SearchScreens.CloseButton((Function0) state, composer, force);
                    return Unit.INSTANCE;
                }
        }
    }
}
