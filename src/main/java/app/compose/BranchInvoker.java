package app.compose;

import account.AccountContentViewModel;
import app.savings.ui2.SavingsScreen;
import app.tink.investment.TinkContentState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import compose.util.ComposeUtils;
import section.ListSection;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Composable lambda carrying a receiver and a callback; {@code kind} selects the call:
 *  - {@code kind 0} calls {@code RenewalViewKt.RenewalSection};
 *  - {@code kind 1} renders the {@link ListSection} with the composable content;
 *  - any other kind calls {@code SavingsScreen.showSavingsState}.
 */
public final class BranchInvoker implements Function2 {

    /**
     * Sets how receiver and callback are cast; a mismatch throws ClassCastException.
     */
    public final int kind;

    /** {@code kind 0}: the {@link AccountContentViewModel.ContentState}. {@code kind 1}: the {@link ListSection}. Otherwise: the {@link TinkContentState}. */
    public final Object receiver;

    /** {@code kind 0}: the navigation {@link Function1}. {@code kind 1}: the {@link ComposableLambda} content. Otherwise: the {@link Function0} action. */
    public final Function callback;

    public BranchInvoker(Object receiver, Function callback, int changedFlags, int kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object compose, Object changedRaw) {
        int kind = this.kind;
        Composer composer = (Composer) compose;
        Integer integer = (Integer) changedRaw;
        switch (kind) {
            case 0: {
                // The changed flags come from the constant 1; changedRaw is not used.
                int changed = ComposeUtils.updateChangedFlags(1);
                RenewalViewKt.RenewalSection((AccountContentViewModel.ContentState) this.receiver, (Function1) this.callback, composer, changed);
                return Unit.INSTANCE;
            }
            case 1: {
                // This branch passes 7 where the other branches pass 1.
                int changed = ComposeUtils.updateChangedFlags(7);
                ComposableLambda content = (ComposableLambda) this.callback;
                ((ListSection) this.receiver).Content(content, composer, changed);
                return Unit.INSTANCE;
            }
            // Every kind other than 0 and 1 falls here, so a new kind needs its own case.
            default: {
                int changed = ComposeUtils.updateChangedFlags(1);
                SavingsScreen.INSTANCE.showSavingsState((TinkContentState) this.receiver, (Function0) this.callback, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
