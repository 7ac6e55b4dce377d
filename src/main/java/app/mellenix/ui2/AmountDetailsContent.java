/*
 * Holds every argument of one CardTermsKt.mastercardTerms call and replays that call on each
 * invoke with the given Composer. The arguments are a modifier, a provider state, a span style, an
 * amount and four link listeners. The captured flags field carries the creator's changed bits into
 * the repeated call.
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

public final class AmountDetailsContent implements Function2 {
    public final Modifier.Companion style;
    public final ProviderState model;
    public final SpanStyle format;
    public final long amount;
    public final LinkInteractionListener onClick;
    public final LinkInteractionListener onLongClick;
    public final LinkInteractionListener onIconClick;
    public final LinkInteractionListener onSecondaryClick;
    public final int flags;

    public AmountDetailsContent(Modifier.Companion style, ProviderState model, SpanStyle format, long amount, LinkInteractionListener onClick, LinkInteractionListener onLongClick, LinkInteractionListener onIconClick, LinkInteractionListener onSecondaryClick, int flags) {
        this.style = style;
        this.model = model;
        this.format = format;
        this.amount = amount;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.onIconClick = onIconClick;
        this.onSecondaryClick = onSecondaryClick;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        SpanStyle format = this.format;
        LinkInteractionListener onIconClick = this.onIconClick;
        LinkInteractionListener onSecondaryClick = this.onSecondaryClick;
        // The low bit (value 1) is set on the stored flags before ComposeUtils.updateChangedFlags
        // adjusts them; stored 4 gives 4 | 1 = 5, and stored 5 stays 5.
        int flags = ComposeUtils.updateChangedFlags(this.flags | 1);
        // The changed argument of invoke is not read, so only the stored flags shape what
        // mastercardTerms receives.
        CardTermsKt.mastercardTerms(this.style, this.model, format, this.amount, this.onClick, this.onLongClick, onIconClick, onSecondaryClick, ((Composer) composer), flags, 0);
        return Unit.INSTANCE;
    }
}
