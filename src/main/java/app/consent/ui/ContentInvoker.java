/*
 * Captures the consent callbacks, the view model and the caller's changed flags, so that
 * ConsentFlow can be called again later with the same inputs. When invoked with a composer, it
 * forwards the stored flags with bit 0 set, through ComposeUtils.updateChangedFlags.
 */
package app.consent.ui;

import app.consent6.ConsentViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class ContentInvoker implements Function2 {

    public final int $$changed;
    public final Function1 $onConsentCompleted;
    public final Function0 $onConsentRejected;
    public final ConsentViewModel $viewModel;

    public ContentInvoker(Function1 ui, Function0 loadCompleteState, ConsentViewModel updated, int flags) {
        this.$onConsentCompleted = ui;
        this.$onConsentRejected = loadCompleteState;
        this.$viewModel = updated;
        this.$$changed = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).getClass();
        // OR-ing 1 sets the lowest bit of the stored flags before updateChangedFlags adjusts them;
        // for example, a stored 4 becomes 5.
        ConsentScreensKt.ConsentFlow(this.$onConsentCompleted, this.$onConsentRejected, this.$viewModel, composer, ComposeUtils.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
