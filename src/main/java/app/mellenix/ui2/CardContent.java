/*
 * Stores one call to CardTermsKt.providerCardContent and replays it each time invoke receives a
 * Composer. The stored arguments are a provider state, a card type, an enabled flag, a card info
 * parcel, a change callback and two action callbacks. Invoke returns Unit and ignores its changed
 * argument.
 */
package app.mellenix.ui2;

import app.enrolment.ProviderState;
import app.util.ComposeUtils;
import cards.CardType;
import mellenix.enrolment2.CardInfoParcel;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CardContent implements Function2 {
    public final ProviderState model;
    public final CardType inputState;
    public final boolean enabled;
    public final CardInfoParcel item;
    public final Function1 onChange;
    public final Function0 onPrimary;
    public final Function0 onSecondary;

    public CardContent(ProviderState model, CardType inputState, boolean enabled, CardInfoParcel item, Function1 onChange, Function0 onPrimary, Function0 onSecondary, int changed) {
        this.model = model;
        this.inputState = inputState;
        this.enabled = enabled;
        this.item = item;
        this.onChange = onChange;
        this.onPrimary = onPrimary;
        this.onSecondary = onSecondary;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        ProviderState model = this.model;
        CardType inputState = this.inputState;
        boolean enabled = this.enabled;
        CardInfoParcel item = this.item;
        Function1 onChange = this.onChange;
        Function0 onPrimary = this.onPrimary;
        Function0 onSecondary = this.onSecondary;
        // The constructor's int is not kept, so updateChangedFlags always receives 1 and
        // providerCardContent gets the same flags on every call.
        int flags = ComposeUtils.updateChangedFlags(1);
        CardTermsKt.providerCardContent(model, inputState, enabled, item, onChange, onPrimary, onSecondary, ((Composer) composer), flags);
        return Unit.INSTANCE;
    }
}
