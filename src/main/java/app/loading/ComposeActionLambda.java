/*
 * Stores the arguments of one LoadingOverlay.showLoading call and replays that call whenever
 * Compose invokes it with a composer and a changed mask.
 */
package app.loading;

import androidx.compose.runtime.Composer;

import modifier.i_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

// Re-invokes the loading composable with the captured arguments on recomposition.
public final class ComposeActionLambda implements Function2 {
    public final i_2 component;
    public final float size;
    public final boolean enabled;
    public final float elevation;
    public final String label;
    public final int flags;
    public final int modifierFlags;

    public ComposeActionLambda(i_2 component, float size, boolean enabled, float elevation, String label, int flags, int modifierFlags) {
        this.component = component;
        this.size = size;
        this.enabled = enabled;
        this.elevation = elevation;
        this.label = label;
        this.flags = flags;
        this.modifierFlags = modifierFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        Integer changed = (Integer) changedArg;
        // The getClass call only forces a null check on the incoming mask; its value is otherwise
        // unused, because the flags come from the stored field.
        changed.getClass();
        // Bit 0 is ORed into the stored flags before updateChangedFlags, so stored flags of 6
        // reach that call as 7.
        int updatedFlags = ComposeUtils.updateChangedFlags(this.flags | 1);
        String label = this.label;
        int modifierFlags = this.modifierFlags;
        LoadingOverlay.showLoading(this.component, this.size, this.enabled, this.elevation, label, composer, updatedFlags, modifierFlags);
        return Unit.INSTANCE;
    }
}
