/*
 * Replays CardTermsKt.cardTermsForBrand with a stored modifier, provider state and color each time
 * invoke gets a Composer; ListItemContent makes the same call from the same three values.
 */
package app.mellenix.ui2;

import app.enrolment.ProviderState;
import app.util.ComposeUtils;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ListItemActionContent implements Function2 {
    public final Modifier.Companion style;
    public final ProviderState model;
    public final long color;

    public ListItemActionContent(Modifier.Companion style, ProviderState model, long color, int changed) {
        this.style = style;
        this.model = model;
        this.color = color;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        Modifier.Companion style = this.style;
        ProviderState model = this.model;
        long color = this.color;
        // The constructor's int is not kept, so updateChangedFlags always receives 1.
        int flags = ComposeUtils.updateChangedFlags(1);
        CardTermsKt.cardTermsForBrand(style, model, color, ((Composer) composer), flags, 0);
        return Unit.INSTANCE;
    }
}
