/*
 * Composable content lambda that forwards its five captured values to ButtonBar.container, adding
 * two zero floats and fixed flags, and skips when told nothing changed.
 */
package app.cards3;

import app.flow3.StateEventBus;
import androidx.compose.runtime.Composer;
import material.BorderConfig;
import material.ButtonBar;
import shape.TypographyStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CardButtonBar implements Function2 {
    public final boolean enabled;
    public final boolean visible;
    /**
     * Held as a StateEventBus and passed in the colors slot of ButtonBar.container, third after
     * the two booleans.
     */
    public final StateEventBus colors;
    public final BorderConfig border;
    public final TypographyStyle typography;

    public CardButtonBar(boolean z, boolean z2, StateEventBus stateEventBus, BorderConfig borderConfig, TypographyStyle typographyStyle) {
        this.enabled = z;
        this.visible = z2;
        this.colors = stateEventBus;
        this.border = borderConfig;
        this.typography = typographyStyle;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj0, Object obj2) {
        Composer composer = (Composer) obj0;
        // Skips the container call when the low two bits of the flags are 2 and the composer
        // allows skipping.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            ButtonBar.INSTANCE.container(enabled, visible, colors, border, typography, 0.0f, 0.0f, composer, 12582912);
        }
        return Unit.INSTANCE;
    }
}
