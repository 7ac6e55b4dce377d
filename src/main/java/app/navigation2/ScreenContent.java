/*
 * Compose lambda that calls JalnoRexKt.trackOfferViewed with a stored OfferTracker, a Displayable
 * and a changed value. It ignores the changed value passed in at call time.
 */
package app.navigation2;

import androidx.compose.runtime.Composer;
import app.display.Displayable;
import jalnoRex.OfferTracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class ScreenContent implements Function2 {
    public final OfferTracker model;
    public final Displayable state;
    public final int changed;

    public ScreenContent(OfferTracker offerTracker, Displayable displayable, int i) {
        this.model = offerTracker;
        this.state = displayable;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The stored value gets bit 0 forced on before conversion. For example, 4 becomes 5, and 5
        // stays 5.
        int j = ComposeUtils.updateChangedFlags(this.changed | 1);
        JalnoRexKt.trackOfferViewed(this.model, this.state, composer, j);
        return Unit.INSTANCE;
    }
}
