/*
 * Renders the accounts section. A Modifier, four booleans, two callbacks and two ints are
 * captured. invoke forwards the modifier, the booleans and the callbacks to
 * ProductListSections.accountsSection, then the composer and the flags derived from flag, with
 * limit last.
 */
package app.disturbance;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class ToggleContent implements Function2 {
    public final boolean enabled;
    public final boolean error;
    public final Function0 onItemClick;
    public final boolean progress;
    public final boolean expanded;
    public final Function0 onReadMore;
    public final androidx.compose.ui.Modifier accounts;
    public final int flag;
    public final int limit;

    /**
     * enabled, error, progress and expanded are four booleans in a row, and the two Function0
     * callbacks are also adjacent, so positional order must match accountsSection's.
     */
    public ToggleContent(androidx.compose.ui.Modifier accounts, boolean enabled, boolean error, boolean progress, boolean expanded, Function0 onReadMore, Function0 onItemClick, int flag, int limit) {
        this.accounts = accounts;
        this.enabled = enabled;
        this.error = error;
        this.progress = progress;
        this.expanded = expanded;
        this.onReadMore = onReadMore;
        this.onItemClick = onItemClick;
        this.flag = flag;
        this.limit = limit;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        // The local named modifier is the composer, not the Modifier field accounts, which is
        // passed first.
        androidx.compose.runtime.Composer modifier = (androidx.compose.runtime.Composer) composerObject;
        ((Integer) changed).intValue();
        // flag is ORed with 1 before ComposeUtils.updateChangedFlags, so 2 becomes 3. limit is passed separately as the
        // last argument.
        int linkColor = ComposeUtils.updateChangedFlags(this.flag | 1);
        Function0 onItemClick = this.onItemClick;
        int limit = this.limit;
        ProductListSections.accountsSection(this.accounts, this.enabled, this.error, this.progress, this.expanded, this.onReadMore, onItemClick, modifier, linkColor, limit);
        return Unit.INSTANCE;
    }
}
