/*
 * Keeps every argument of one card-type option so it can be drawn again. Invoke passes the index,
 * card type, title, description, enabled flag, select callback and modifier to
 * CardTypeSelector.CardTypeOption with the given Composer.
 */
package app.mellenix.ui;

import androidx.compose.runtime.Composer;
import cards.CardType;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class ItemContentLambda implements Function2 {
    public final int index;
    public final CardType item;
    public final String title;
    public final String description;
    public final boolean enabled;
    public final Function1 onSelect;
    public final androidx.compose.ui.Modifier modifier;
    /**
     * Unlike the other stored lambdas here, changed is kept and fed into the flags on every
     * invoke.
     */
    public final int changed;

    public ItemContentLambda(int index, CardType item, String title, String description, boolean enabled, Function1 onSelect, androidx.compose.ui.Modifier modifier, int changed) {
        this.index = index;
        this.item = item;
        this.title = title;
        this.description = description;
        this.enabled = enabled;
        this.onSelect = onSelect;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // OR-ing with 1 always sets the low bit. For example, changed = 4 gives
        // updateChangedFlags(5), while changed = 1 stays 1.
        int force = ComposeUtils.updateChangedFlags(changed | 1);
        String description = this.description;
        Function1 onSelect = this.onSelect;
        androidx.compose.ui.Modifier modifier = this.modifier;
        CardTypeSelector.CardTypeOption(index, item, this.title, description, enabled, onSelect, modifier, composer, force);
        return Unit.INSTANCE;
    }
}
