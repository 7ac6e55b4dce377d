/*
 * Restart callback for CardSurfaceRenderer.renderCardSurface, registered by that method through
 * updateScope; invoking it calls renderCardSurface again with the captured modifier, checked and
 * enabled values.
 */
package app.ui.button;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class CardSurfaceLambda implements Function2 {
    public final androidx.compose.ui.Modifier modifier;
    public final boolean checked;
    public final boolean enabled;

    public CardSurfaceLambda(androidx.compose.ui.Modifier modifier, boolean checked, boolean enabled, int changed) {
        this.modifier = modifier;
        this.checked = checked;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object rawComposer, Object rawChanged) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) rawComposer;
        ((Integer) rawChanged).intValue();
        // 1 | 1 is 1, so the value handed to updateChangedFlags has bit 0 set; renderCardSurface
        // skips only when bit 0 of its dirty word is clear.
        int update = ComposeUtils.updateChangedFlags(1 | 1);
        CardSurfaceRenderer.renderCardSurface(this.modifier, this.checked, this.enabled, composer, update);
        return Unit.INSTANCE;
    }
}
