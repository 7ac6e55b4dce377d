/*
 * Captures opening hours, three flags, access permissions and two callbacks. When invoked with a
 * Composer and an Integer, it passes them to SavingsCallActions. No state is shared between
 * invocations, because every field is final.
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

public final class OptionsContentLambda implements Function2 {
    public final Function0 $onClick;
    public final Function1 $onTradePref;
    public final OpenAndCloseTime $state;
    public final boolean $titleClickable;
    public final AccessPermissions $tradePref;
    public final boolean $tradingSessionsEnabled;
    public final boolean $tradingSessionsVisible;

    /**
     * The argument named $onDismiss is stored in the field $onClick. That stored value is the
     * Function0 later passed to SavingsCallActions.
     */
    public OptionsContentLambda(OpenAndCloseTime $state, boolean $tradingSessionsEnabled, boolean $tradingSessionsVisible, boolean $titleClickable, AccessPermissions $tradePref, Function0 $onDismiss, Function1 $onTradePref, int $$changed) {
        this.$state = $state;
        this.$tradingSessionsEnabled = $tradingSessionsEnabled;
        this.$tradingSessionsVisible = $tradingSessionsVisible;
        this.$titleClickable = $titleClickable;
        this.$tradePref = $tradePref;
        this.$onClick = $onDismiss;
        this.$onTradePref = $onTradePref;
    }

    @Override
    public final Object invoke(Object composer, Object num) {
        // num must be a non-null Integer because of the getClass() check that follows. Its value
        // is ignored, since the mask comes from updateChangedFlags(1).
        Composer composerG = (Composer) composer;
        ((Integer) num).getClass();
        int iJ = ComposeUtils.updateChangedFlags(1);
        Function0 function0 = this.$onClick;
        Function1 function1 = this.$onTradePref;
        // Argument order must match SavingsCallActions exactly: state, the enabled, visible and
        // title-clickable flags, permissions, the click callback, the preference callback, then
        // composer and mask.
        SavingsContentKt.SavingsCallActions(this.$state, this.$tradingSessionsEnabled, this.$tradingSessionsVisible, this.$titleClickable, this.$tradePref, function0, function1, composerG, iJ);
        return Unit.INSTANCE;
    }
}
