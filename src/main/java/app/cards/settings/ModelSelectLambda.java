/*
 * Recomposition callback that redraws SearchScreens.SearchScreen with a captured TextFieldState,
 * SearchResult, show and hide callbacks, and a select callback. The untyped invoke casts and
 * unboxes its arguments, then the typed invoke forwards the five values in constructor order.
 */
package app.cards.settings;

import androidx.compose.foundation.text.input.TextFieldState;
import androidx.compose.runtime.Composer;
import search2.SearchResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class ModelSelectLambda implements Function2 {
    public final SearchResult $model;
    public final Function0<Unit> $onHide;
    public final Function0<Unit> $onShow;
    public final Function1<Object, Unit> $onSelect;
    public final TextFieldState $toggleState;

    /**
     * The trailing changed argument is dropped rather than stored.
     */
    public ModelSelectLambda(TextFieldState toggleState, SearchResult model, Function0<Unit> onShow, Function0<Unit> onHide, Function1<Object, Unit> onSelect, int changed) {
        this.$toggleState = toggleState;
        this.$model = model;
        this.$onShow = onShow;
        this.$onHide = onHide;
        this.$onSelect = onSelect;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // The arguments must be an Composer and an Integer. Otherwise the casts throw, and a null
        // changed value throws on unboxing.
        invoke((Composer) composer, ((Integer) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        Function1<Object, Unit> onSelect = this.$onSelect;
        // The changed parameter is ignored; the flags passed on are always updateChangedFlags(1).
        SearchScreens.SearchScreen(this.$toggleState, this.$model, this.$onShow, this.$onHide, onSelect, composer, ComposeUtils.updateChangedFlags(1));
    }
}
