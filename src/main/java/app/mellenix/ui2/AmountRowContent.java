package app.mellenix.ui2;

import app.enrolment.ProviderState;
import app.util.ComposeUtils;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import identity.ClickListener;
import identity.FontRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Calls CardTermsKt.visaTerms with the captured modifier, provider state, format, amount and three
 * click listeners.
 */
public final class AmountRowContent implements Function2 {
    public final Modifier.Companion style;
    public final ProviderState model;
    public final FontRequest format;
    public final long amount;
    public final ClickListener onClick;
    public final ClickListener onLongClick;
    public final ClickListener onIconClick;
    public final int flags;

    public AmountRowContent(Modifier.Companion style, ProviderState model, FontRequest format, long amount, ClickListener onClick, ClickListener onLongClick, ClickListener onIconClick, int flags) {
        this.style = style;
        this.model = model;
        this.format = format;
        this.amount = amount;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.onIconClick = onIconClick;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        FontRequest format = this.format;
        ClickListener onLongClick = this.onLongClick;
        ClickListener onIconClick = this.onIconClick;
        // Bit 0 is set on the stored flags first, so 2 becomes 3. The incoming changed value is
        // not used.
        int flags = ComposeUtils.updateChangedFlags(this.flags | 1);
        CardTermsKt.visaTerms(this.style, this.model, format, this.amount, this.onClick, onLongClick, onIconClick, ((Composer) composer), flags);
        return Unit.INSTANCE;
    }
}
