/*
 * Keeps the arguments of one CardTermsKt.visaTerms call and repeats that call whenever invoke runs
 * with a Composer. The arguments are a modifier, a provider state, a span style, an amount and
 * three link listeners. It follows the same pattern as AmountDetailsContent, with one listener
 * fewer.
 */
package app.mellenix.ui2;

import app.enrolment.ProviderState;
import app.util.ComposeUtils;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.LinkInteractionListener;
import androidx.compose.ui.text.SpanStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AmountRowContent implements Function2 {
    public final Modifier.Companion style;
    public final ProviderState model;
    public final SpanStyle format;
    public final long amount;
    public final LinkInteractionListener onClick;
    public final LinkInteractionListener onLongClick;
    public final LinkInteractionListener onIconClick;
    public final int flags;

    public AmountRowContent(Modifier.Companion style, ProviderState model, SpanStyle format, long amount, LinkInteractionListener onClick, LinkInteractionListener onLongClick, LinkInteractionListener onIconClick, int flags) {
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
        SpanStyle format = this.format;
        LinkInteractionListener onLongClick = this.onLongClick;
        LinkInteractionListener onIconClick = this.onIconClick;
        // Stored flags are OR-ed with 1 before updateChangedFlags, so a stored 0 becomes 1 and a
        // stored 6 becomes 7; the changed argument of invoke plays no part.
        int flags = ComposeUtils.updateChangedFlags(this.flags | 1);
        CardTermsKt.visaTerms(this.style, this.model, format, this.amount, this.onClick, onLongClick, onIconClick, ((Composer) composer), flags, 0);
        return Unit.INSTANCE;
    }
}
