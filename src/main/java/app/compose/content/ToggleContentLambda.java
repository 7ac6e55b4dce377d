/*
 * Stores opening hours, three boolean flags, access permissions and two callbacks, then replays
 * them into SavingsDetails when invoked with a Composer and an Integer. It mirrors
 * OptionsContentLambda, but targets SavingsDetails and keeps the constructor's callback names as
 * given.
 */
package app.compose.content;

import androidx.compose.runtime.Composer;

import app.model2.AccessPermissions;
import channel.hours.OpenAndCloseTime;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class ToggleContentLambda implements Function2 {
    public final OpenAndCloseTime openingHours;
    public final boolean tradingSessionsEnabled;
    public final boolean tradingSessionsVisible;
    public final boolean titleClickable;
    public final AccessPermissions tradePref;
    public final Function0 onClick;
    public final Function1 onTradePref;

    /**
     * The flags z, z2 and z3 map in order to tradingSessionsEnabled, tradingSessionsVisible and
     * titleClickable.
     */
    public ToggleContentLambda(OpenAndCloseTime openAndCloseTime, boolean z, boolean z2, boolean z3, AccessPermissions accessPermissions, Function0 function0, Function1 function1, int i) {
        this.openingHours = openAndCloseTime;
        this.tradingSessionsEnabled = z;
        this.tradingSessionsVisible = z2;
        this.titleClickable = z3;
        this.tradePref = accessPermissions;
        this.onClick = function0;
        this.onTradePref = function1;
    }

    @Override
    public final Object invoke(Object composer, Object num) {
        // A null or non-Integer second argument fails on the getClass() line below. Otherwise only
        // the composer matters here.
        Composer composerG = (Composer) composer;
        ((Integer) num).getClass();
        int iJ = ComposeUtils.updateChangedFlags(1);
        Function0 function0 = this.onClick;
        Function1 function1 = this.onTradePref;
        // The mask is always updateChangedFlags(1), independent of what the caller passed in num.
        SavingsContentKt.SavingsDetails(this.openingHours, this.tradingSessionsEnabled, this.tradingSessionsVisible, this.titleClickable, this.tradePref, function0, function1, composerG, iJ);
        return Unit.INSTANCE;
    }
}
