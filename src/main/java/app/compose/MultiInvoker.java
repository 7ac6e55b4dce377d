package app.compose;

import app.coroutines.GooglePayViewModel;
import app.deposit.InterestDetail;
import app.display.Displayable;
import app.home.ui.HomeIavComposablesKt;
import app.navigation2.JalnoRexKt;
import androidx.compose.runtime.Composer;
import compose.util.ComposeUtils;
import jalnoRex.OfferTracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Composable lambda carrying two values and the caller's changed flags; {@code kind} selects the call:
 *  - {@code kind 0} calls {@code InterestDetailsKt.AccumulatedInterest} with an {@link InterestDetail} and a text;
 *  - {@code kind 1} calls {@code JalnoRexKt.trackOfferViewed} with an {@link OfferTracker} and a {@link Displayable};
 *  - any other kind calls {@code HomeIavComposablesKt.IavNeededContent} with the IAV-needed state and a content lambda.
 */
public final class MultiInvoker implements Function2 {

    public final int kind;

    /** {@code kind 0}: the {@link InterestDetail}. {@code kind 1}: the {@link OfferTracker}. Otherwise: the IAV-needed state. */
    public final Object target;

    /** {@code kind 0}: the text. {@code kind 1}: the {@link Displayable}. Otherwise: the content {@link Function2}. */
    public final Object argument;

    /**
     * The caller's flags, stored and passed on with bit 0 set.
     */
    public final int changedFlags;

    /**
     * Kinds 0 and 1 are built here; the target and argument types must match the kind.
     */
    public MultiInvoker(int changedFlags, int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.changedFlags = changedFlags;
    }

    /**
     * Always builds kind 2, which invoke handles in its default branch.
     */
    public MultiInvoker(GooglePayViewModel.GooglePayState.IavNeeded target, Function2 argument, int changedFlags) {
        this.kind = 2;
        this.target = target;
        this.argument = argument;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object compose, Object changedRaw) {
        int kind = this.kind;
        Composer composer = (Composer) compose;
        Integer intObj = (Integer) changedRaw;
        switch (kind) {
            case 0: {
                // Bit 0 is added to the stored flags: stored 4 gives 5, stored 5 stays 5. The
                // incoming changedRaw is not used.
                int changed = ComposeUtils.updateChangedFlags(changedFlags | 1);
                InterestDetailsKt.AccumulatedInterest((InterestDetail) this.target, (String) this.argument, composer, changed);
                return Unit.INSTANCE;
            }
            case 1: {
                int changed = ComposeUtils.updateChangedFlags(changedFlags | 1);
                JalnoRexKt.trackOfferViewed((OfferTracker) this.target, (Displayable) this.argument, composer, changed);
                return Unit.INSTANCE;
            }
            // Every kind other than 0 and 1 lands here, and the casts assume the IAV-needed types.
            default: {
                int changed = ComposeUtils.updateChangedFlags(changedFlags | 1);
                HomeIavComposablesKt.IavNeededContent((GooglePayViewModel.GooglePayState.IavNeeded) this.target, (Function2) this.argument, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
