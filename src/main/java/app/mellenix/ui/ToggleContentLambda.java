/*
 * Holds the arguments for one provider details card. Each invoke redraws
 * ReviewDetailsKt.ProviderDetailsCard with the provider state, the user state, two booleans, and
 * the confirm and cancel callbacks.
 */
package app.mellenix.ui;

import androidx.compose.runtime.Composer;
import app.di.modules.DisputeViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class ToggleContentLambda implements Function2 {
    public final DisputeViewModel.ProviderState state;
    public final DisputeViewModel.UserState mode;
    public final boolean enabled;
    public final boolean visible;
    public final Function0 onConfirm;
    public final Function0 onCancel;

    public ToggleContentLambda(DisputeViewModel.ProviderState state, DisputeViewModel.UserState mode, boolean enabled, boolean visible, Function0 onConfirm, Function0 onCancel, int changed) {
        this.state = state;
        this.mode = mode;
        this.enabled = enabled;
        this.visible = visible;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int force = ComposeUtils.updateChangedFlags(1);
        Function0 onConfirm = this.onConfirm;
        Function0 onCancel = this.onCancel;
        // Keep this argument order: enabled comes before visible, and onConfirm before onCancel.
        // Swapping two arguments of the same type would still compile but would change which flag
        // or callback the card uses.
        ReviewDetailsKt.ProviderDetailsCard(state, mode, this.enabled, visible, onConfirm, onCancel, composer, force);
        return Unit.INSTANCE;
    }
}
