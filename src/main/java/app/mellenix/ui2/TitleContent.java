/*
 * Holds a title, card info, card type and click callback and, on every invoke, calls
 * CardTypeSelectorKt.renderCardTypes with them and the given Composer, returning Unit.
 */
package app.mellenix.ui2;

import app.util.ComposeUtils;
import cards.CardType;
import mellenix.enrolment2.CardInfoParcel;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TitleContent implements Function2 {
    public final String title;
    public final CardInfoParcel item;
    public final CardType details;
    public final Function1 onClick;

    public TitleContent(String title, CardInfoParcel item, CardType details, Function1 onClick, int changed) {
        this.title = title;
        this.item = item;
        this.details = details;
        this.onClick = onClick;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        String title = this.title;
        CardInfoParcel item = this.item;
        CardType details = this.details;
        Function1 onClick = this.onClick;
        // The constructor's int is dropped, so renderCardTypes always gets the flags derived from
        // 1.
        int flags = ComposeUtils.updateChangedFlags(1);
        CardTypeSelectorKt.renderCardTypes(title, item, details, onClick, ((Composer) composer), flags);
        return Unit.INSTANCE;
    }
}
